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
    void recMeeeageLists(String userId, int type, @NonNull DialogObserver<BaseResponse<List<MessageInfo>>> callback);

    /**
     * Details of one message; the callback carries no typed payload.
     */
    void loadMessageInfo(String messageId, String userId, @NonNull DialogObserver<BaseResponse> callback);

    /**
     * Notices are keyed by house, not by user.
     */
    void loadNoticeLists(String houseId, @NonNull DialogObserver<BaseResponse<List<MessageInfo>>> callback);

    /**
     * Acts on a message that refers to a leave record by its int id.
     */
    void handleMessage(String messageId, String userId, int leaveId, @NonNull DialogObserver<BaseResponse> callback);
}
