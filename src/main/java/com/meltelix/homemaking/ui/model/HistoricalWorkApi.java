/*
 * Fetches one page of the user's work list, filtered by a parameter map the caller supplies.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 获取工作列表
 */
public class HistoricalWorkApi extends BaseApi {

    /**
     * paramMap, page and pageSize are forwarded unchanged, and the observer is not checked for
     * null. MyWorkApi makes the same call with an empty map, page 1 and size 10.
     */
    public void listWorks(String userId, Map<String, String> paramMap, int page,
                          int pageSize, @NonNull LoadingObserver<BaseResponse<List<Work>>> observer) {
        createService()
                .listWorks(userId, paramMap, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
