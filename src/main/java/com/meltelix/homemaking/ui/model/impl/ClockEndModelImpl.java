/*
 * Submits an end-of-shift record with the map position, a remark and six before/after fields for
 * kitchen, parlour and toilet. It checks the observer, sends on an IO thread and reports the reply
 * on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.IClockEndModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 下班打卡
 */
public class ClockEndModelImpl extends BaseModel implements IClockEndModel {
    @Override
    public void clockEnd(String userId, String serveNo, LatLng latLng, String comment, String beforeKitchen, String beforeParlour, String beforeToilet, String afterKitchen, String afterParlour, String afterToilet, @NonNull DialogObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // Latitude and longitude go as strings right after serveNo; the eleven arguments are
        // positional, so their order must match ApiService.clockEnd.
        getCustomApiService()
                .clockEnd(userId, serveNo, String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), comment, beforeKitchen, beforeParlour, beforeToilet, afterKitchen, afterParlour, afterToilet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
