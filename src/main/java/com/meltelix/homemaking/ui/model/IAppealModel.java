package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Appeal requests report their outcome through the callback.
 */
public interface IAppealModel {

    void appeal(String userId, int appealType, int type, String serveNo, String imgUrl, String reason, @NonNull DialogObserver<BaseResponse> callback);

    /**
     * Variant that sends a location in place of the appeal type and type.
     */
    void appealDistance(String userId, LatLng location, String serveNo, String imgUrl, String reason, @NonNull DialogObserver<BaseResponse> callback);
}
