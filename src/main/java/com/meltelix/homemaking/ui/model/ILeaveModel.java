package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface ILeaveModel {

    /**
     * Leave request with its type, remark and date range as strings.
     */
    void askLeaving(String userId, String type, String remark, String time, String begin_date, String end_date, @NonNull DialogObserver<BaseResponse> callback);

    /**
     * Hands a work order to another user.
     */
    void swap(String userId, String workId, String targetUserId, @NonNull DialogObserver<BaseResponse<SwapUser>> callback);
}
