/*
 * Reads and writes the house record tied to a service number: getHouseInfo fetches a HouseInfo,
 * and putHouseInfo sends one back as separate fields. Both check the observer, run on an IO thread
 * and report on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.HouseInfo;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.ILoggerModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

public class LoggerModelImpl extends BaseModel implements ILoggerModel {

    @Override
    public void getHouseInfo(String userId, String serveNo, @NonNull DialogObserver<BaseResponse<HouseInfo>> observer) {
        requireNonNull(observer, "Observer can't be null.");

        // The reply is typed as HouseInfo, the same bean putHouseInfo flattens.
        getCustomApiService()
                .getHouseInfo(userId, serveNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void putHouseInfo(String userId, String serveNo, HouseInfo houseInfo, @NonNull DialogObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // HouseInfo is flattened into fifteen getter values after userId and serveNo; the call is
        // positional, so this order must match ApiService.putHouseInfo, and a null houseInfo
        // throws before any request.
        getCustomApiService()
                .putHouseInfo(userId, serveNo, houseInfo.getBalconyNumType(), houseInfo.getBuildingType(), houseInfo.getCleanLevel() ,houseInfo.getConsumerDesc(),houseInfo.getDispositionType(),houseInfo.getHygieneType(), houseInfo.getKitchenNumType(), houseInfo.getMemberNumType(), houseInfo.getParlourNumType(), houseInfo.getPetPlant(), houseInfo.getRoomType(), houseInfo.getSofaType(), houseInfo.getSquareType(), houseInfo.getToiletNumType(), houseInfo.getValuablesDesc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
