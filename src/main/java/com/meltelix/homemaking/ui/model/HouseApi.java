/*
 * Reads and saves the house details of a service job. Reading returns a HouseInfo. Saving spreads
 * the fields of a HouseInfo into separate arguments of one service call. Both run on the IO
 * scheduler and report on the main thread.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.HouseInfo;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 房屋详细信息
 */
public class HouseApi extends BaseApi {

    public void getHouseInfo(String userId, String serveNo, @NonNull LoadingObserver<BaseResponse<HouseInfo>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .getHouseInfo(userId, serveNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * houseInfo must not be null, because every field is read from it before the request is sent.
     */
    public void updateHouseInfo(String userId, String serveNo, HouseInfo houseInfo, @NonNull LoadingObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // The arguments follow the service method's parameter order, not the field order of
        // HouseInfo; floor type comes last, after the valuables description. Any reordering must
        // match that service method.
        createService()
                .saveHouseInfo(userId, serveNo, houseInfo.getBalconyNumType(), houseInfo.getBuildingType(),
                        houseInfo.getCleanLevel(), houseInfo.getConsumerDesc(), houseInfo.getDispositionType(),
                        houseInfo.getHygieneType(), houseInfo.getKitchenNumType(), houseInfo.getMemberNumType(),
                        houseInfo.getParlourNumType(), houseInfo.getPetPlant(), houseInfo.getRoomType(),
                        houseInfo.getSofaType(), houseInfo.getSquareType(), houseInfo.getToiletNumType(),
                        houseInfo.getValuablesDesc(), houseInfo.getFloorType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
