/*
 * Loads one Work by bookNo, pages through its WorkComment list and marks the work finished. Each
 * request runs on an IO thread and reaches the observer on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.data.bean.WorkComment;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.IWorkDetailModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class WorkDetailModelImpl extends BaseModel implements IWorkDetailModel {


    @Override
    public void loadWorkDetail(String userId, String bookNo, @NonNull DialogObserver<BaseResponse<Work>> observer) {
        // The reply is typed as a single Work, the same bean the history list returns.
        getCustomApiService()
                .loadWorkDetail(userId, bookNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void loadWorkComments(String userId, String bookNo, int pageNum, int pageSize, @NonNull DialogObserver<BaseResponse<List<WorkComment>>> observer) {
        // pageNum precedes pageSize, matching loadWorks in HistoricalWorkModelImpl.
        getCustomApiService()
                .loadWorkComments(userId, bookNo, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void finishWork(String userId, String bookNo, @NonNull DialogObserver<BaseResponse<Object>> observer) {
        // Only userId and bookNo are sent, and the reply body is typed as a plain Object.
        getCustomApiService()
                .finishWork(userId, bookNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


}
