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
     * Ends a work job and uploads its location and address details; latLng must not be null.
     */
    public void submitAddress(String userId, String workId, LatLng latLng, String province, String city,
                              String district, String street, String stnumber, String address,
                              String description, @NonNull LoadingObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .endWork(userId, workId, String.valueOf(latLng.latitude), String.valueOf(latLng.longitude),
                        province, city, district, street, stnumber, address, description)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
