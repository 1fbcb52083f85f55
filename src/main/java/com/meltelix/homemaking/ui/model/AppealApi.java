/*
 * Submits appeals through the service built by BaseApi. Each method checks the observer, builds a
 * fresh service, runs the call on the IO scheduler and delivers the result on the Android main
 * thread. The distance appeal sends a map coordinate as latitude and longitude strings.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 申诉 API
 */
public class AppealApi extends BaseApi {

    public void submitAppeal(String userId, int appealType, int type, String serveNo, String imgUrl, String reason,
                             @NonNull LoadingObserver<BaseResponse> observer) {
        // Throws NullPointerException before any service is built, so no request starts without a
        // receiver.
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .submitAppeal(userId, appealType, type, serveNo, imgUrl, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * latLng must not be null. Its latitude and longitude become strings, so 31.2 is sent as
     * "31.2". They are placed after the reason in the service call, not in the parameter order.
     */
    public void submitDistanceAppeal(String userId, LatLng latLng, String serveNo, String imgUrl, String reason,
                                     @NonNull LoadingObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .submitDistanceAppeal(userId, serveNo, imgUrl, reason, String.valueOf(latLng.latitude), String.valueOf(latLng.longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
