/*
 * Clocks a cleaner in for a job by sending the user, the job number and the current position.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 上班打卡
 */
public class ClockInApi extends BaseApi {

    /**
     * latLng must not be null. Unlike the end and appeal calls, latitude and longitude are passed
     * as numbers, not strings.
     */
    public void startWork(String userId, String serveNo, LatLng latLng, @NonNull LoadingObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .startWork(userId, serveNo, latLng.latitude, latLng.longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
