/*
 * Submits a start-of-shift record for a service number at a map position, checking the observer
 * and reporting the reply on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.IClockInModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 上班打卡
 */
public class ClockInModelImpl extends BaseModel implements IClockInModel {


    @Override
    public void clockIn(String userId, String serveNo, LatLng latLng, @NonNull DialogObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // Unlike the clock-end and appeal calls, coordinates go as raw doubles, not strings; a
        // null latLng throws before the request.
        getCustomApiService()
                .clockIn(userId, serveNo, latLng.latitude, latLng.longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
