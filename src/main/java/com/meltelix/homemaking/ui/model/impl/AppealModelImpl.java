/*
 * Sends appeals to the server through BaseModel's ApiService: a general appeal with type codes,
 * and a distance appeal carrying a map position. Both check the observer, run the request on an IO
 * thread and report the BaseResponse on the Android main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.IAppealModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

public class AppealModelImpl extends BaseModel implements IAppealModel {
    @Override
    public void appeal(String userId, int appealType, int type, String serveNo, String imgUrl, String reason, @NonNull DialogObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");

        // Subscribing is what starts the request, and observeOn lets the observer safely touch
        // views.
        getCustomApiService()
                .appeal(userId, appealType, type, serveNo, imgUrl, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void appealDistance(String userId, LatLng latLng, String serveNo, String imgUrl, String reason, @NonNull DialogObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // Coordinates are sent as text, e.g. 39.9 becomes "39.9", and they come after reason
        // rather than in the caller's order; a null latLng throws before any request is made.
        getCustomApiService()
                .appealDistance(userId, serveNo, imgUrl, reason, String.valueOf(latLng.latitude), String.valueOf(latLng.longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
