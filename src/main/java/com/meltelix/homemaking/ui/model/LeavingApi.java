package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.LeavingInfo;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 请假相关 API
 */
public class LeavingApi extends BaseApi {

    /**
     * Lists leave records one page at a time, with the size and page chosen by the caller.
     */
    public void listLeavings(String userId, int pageSize,
                             int page, @NonNull LoadingObserver<BaseResponse<List<LeavingInfo>>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .listLeavings(userId, pageSize, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches a single leave record by its application number.
     */
    public void getLeaving(String userId, String applyNo, @NonNull LoadingObserver<BaseResponse<LeavingInfo>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .getLeavingDetail(userId, applyNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
