package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.HouseInfo;
import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface ILoggerModel {
    /**
     * Reads house info for one house.
     */
    void getHouseInfo(String userId, String houseId, @NonNull DialogObserver<BaseResponse<HouseInfo>> callback);

    /**
     * Writes house info back for the same key pair.
     */
    void putHouseInfo(String userId, String houseId, HouseInfo info, @NonNull DialogObserver<BaseResponse> callback);

}
