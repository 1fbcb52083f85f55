/*
 * Clocks a user in for one service number at a LatLng location, reporting through a non-null
 * callback.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IClockInModel {

    void clockIn(String userId, String serveNo, LatLng location, @NonNull DialogObserver<BaseResponse> callback);

}
