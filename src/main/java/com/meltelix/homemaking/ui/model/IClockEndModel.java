package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IClockEndModel {

    /**
     * Ending a clock-in sends location, address and several descriptive strings in one request.
     */
    void clockEnd(String userId, String workId, LatLng location, String address, String before, String while_, String end, String onSite, String progress, String desc, @NonNull DialogObserver<BaseResponse> callback);

}
