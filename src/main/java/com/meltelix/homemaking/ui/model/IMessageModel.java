package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.ui.DialogObserver;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IMessageModel {
    /**
     * Message list for a user, chosen by type.
     */
    void recMeeeageLists(String userId, int msgType, @NonNull DialogObserver<BaseResponse<List<MessageInfo>>> callback);

    /**
     * Details of one notice; the callback carries no typed payload.
     */
    void loadMessageInfo(String userId, String noticeNo, @NonNull DialogObserver<BaseResponse> callback);

    /**
     * The notices of a user.
     */
    void loadNoticeLists(String userId, @NonNull DialogObserver<BaseResponse<List<MessageInfo>>> callback);

    /**
     * Answers a swap application: optEnum 20 accepts it, 21 refuses it.
     */
    void handleMessage(String userId, String applyNo, int optEnum, @NonNull DialogObserver<BaseResponse> callback);
}
