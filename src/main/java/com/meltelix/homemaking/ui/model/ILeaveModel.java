package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface ILeaveModel {

    /**
     * Leave request with its time range, reason and the cleaner asked to swap, as strings.
     */
    void askLeaving(String userId, String startTimeStr, String endTimeStr, String reason, String swapUserId, String swapRemark, @NonNull DialogObserver<BaseResponse> callback);

    /**
     * Looks up the cleaners who can swap in the given time range.
     */
    void swap(String userId, String startTimeStr, String endTimeStr, @NonNull DialogObserver<BaseResponse<SwapUser>> callback);
}
