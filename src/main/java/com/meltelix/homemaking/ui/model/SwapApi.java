package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 换班的接口
 */
public class SwapApi extends BaseApi {
    /**
     * Sends a leave request, with the cleaner asked to swap if there is one; all string fields are
     * passed through unchanged.
     */
    public void applyLeave(String userId, String beginTime, String endTime, String reason, String swapUserId, String swapRemark,
                           @NonNull LoadingObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .applyLeave(userId, beginTime, endTime, reason, swapUserId, swapRemark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Looks up the users available for a swap between the given times.
     */
    public void getSwapUser(String userId, String beginTime, String endTime, @NonNull LoadingObserver<BaseResponse<SwapUser>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .getSwapUser(userId, beginTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
