package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IClockEndModel {

    /**
     * Ending a clock-in sends the location, the comment and the six photos in one request.
     */
    void clockEnd(String userId, String serveNo, LatLng location, String comment, String beforeKitchen, String beforeParlour, String beforeToilet, String afterKitchen, String afterParlour, String afterToilet, @NonNull DialogObserver<BaseResponse> callback);

}
