/*
 * Loads the first page of the user's own work list, with no filters.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 我的工作列表
 */
public class MyWorkApi extends BaseApi {

    public void listMyWorks(String userId, @NonNull LoadingObserver<BaseResponse<List<Work>>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // An empty map means no filter parameters are sent.
        HashMap<String, String> paramMap = new HashMap<>();
        // Page 1 and page size 10 are fixed, so only the first page of ten is requested;
        // HistoricalWorkApi takes page arguments.
        createService()
                .listWorks(userId, paramMap, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
