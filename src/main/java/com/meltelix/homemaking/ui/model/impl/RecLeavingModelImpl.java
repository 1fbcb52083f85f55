/*
 * Reads a user's leave applications: a paged list and the details of one application by applyNo.
 * Both reject a null observer, run on an IO thread and deliver the typed BaseResponse on the main
 * thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.LeavingInfo;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.IRecLeavingModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class RecLeavingModelImpl extends BaseModel implements IRecLeavingModel {

    @Override
    public void recRecLeavingList(String userId, int pageSize, int pageNum, @NonNull DialogObserver<BaseResponse<List<LeavingInfo>>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // pageSize comes before pageNum here, the reverse of the work-list calls, and that order
        // is kept into recLeavingList.
        getCustomApiService()
                .recLeavingList(userId, pageSize, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void leavingInfo(String userId, String applyNo, @NonNull DialogObserver<BaseResponse<LeavingInfo>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // Returns a single LeavingInfo, the element type of the list above.
        getCustomApiService()
                .recLeavingInfo(userId, applyNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
