/*
 * Handles leave: swap fetches a SwapUser for a start and end time, and askLeaving submits the
 * leave with a swap user id and remark. Both reject a null observer, run on an IO thread and
 * report on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.ILeaveModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

public class LeaveModelImpl extends BaseModel implements ILeaveModel {

    @Override
    public void askLeaving(String userId, String startTimeStr, String endTimeStr, String reason, String swapUserId, String swapRemark, @NonNull DialogObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");

        // Times go as the caller formatted them; nothing here parses or compares start and end.
        getCustomApiService()
                .askLeaving(userId, startTimeStr, endTimeStr, reason, swapUserId, swapRemark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void swap(String userId, String startTimeStr, String endTimeStr, @NonNull DialogObserver<BaseResponse<SwapUser>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // Calls getSwap with the same time strings askLeaving takes, typed as a single SwapUser.
        getCustomApiService()
                .getSwap(userId, startTimeStr, endTimeStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
