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
     * Sends a request for a shift swap (the service method is applyLeave); all string fields are
     * passed through unchanged.
     */
    public void saveSwapRequest(String userId, String workId, String houseId, String timeDesc, String applyName, String applyPhone,
                                @NonNull LoadingObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .applyLeave(userId, workId, houseId, timeDesc, applyName, applyPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Looks up the user available for a swap on the given work and house.
     */
    public void getSwapUser(String userId, String workId, String houseId, @NonNull LoadingObserver<BaseResponse<SwapUser>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .getSwapUser(userId, workId, houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
