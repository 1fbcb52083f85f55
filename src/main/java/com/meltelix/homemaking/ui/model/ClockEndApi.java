/*
 * Ends a work job on the server, sending the finishing position, a comment and before and after
 * photo values for kitchen, parlour and toilet. The call runs on the IO scheduler and reports to
 * the observer on the main thread.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 通知服务器当前工作结束，并上传工作详情
 */
public class ClockEndApi extends BaseApi {

    /**
     * Ends a work job and uploads its position, the comment and the six photos; latLng must not be null.
     */
    public void endWork(String userId, String serveNo, LatLng latLng, String comment, String beforeKitchen,
                        String beforeParlour, String beforeToilet, String afterKitchen, String afterParlour,
                        String afterToilet, @NonNull LoadingObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // The coordinate is sent as two strings, latitude then longitude, right after serveNo. The
        // photo arguments keep their parameter order: all before-values, then all after-values.
        createService()
                .endWork(userId, serveNo, String.valueOf(latLng.latitude), String.valueOf(latLng.longitude),
                        comment, beforeKitchen, beforeParlour, beforeToilet, afterKitchen, afterParlour, afterToilet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
