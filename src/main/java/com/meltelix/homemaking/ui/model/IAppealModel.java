package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Appeal requests report their outcome through the callback.
 */
public interface IAppealModel {

    void appeal(String userId, int type, int level, String content, String img1, String img2, @NonNull DialogObserver<BaseResponse> callback);

    /**
     * Variant that sends a location in place of type and level.
     */
    void appealDistance(String userId, LatLng location, String content, String img1, String img2, @NonNull DialogObserver<BaseResponse> callback);
}
