/*
 * Reads and writes the HouseInfo for one user and service number; the read callback is typed with
 * HouseInfo, the write callback carries an untyped response.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.HouseInfo;
import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface ILoggerModel {
    /**
     * Reads the house info of one work.
     */
    void getHouseInfo(String userId, String serveNo, @NonNull DialogObserver<BaseResponse<HouseInfo>> callback);

    void putHouseInfo(String userId, String serveNo, HouseInfo info, @NonNull DialogObserver<BaseResponse> callback);

}
