/*
 * Loads one page of a user's past work entries, filtered by a caller-supplied parameter map, and
 * delivers the List of Work to the observer on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.IHistoricalOrderModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import jsc.kit.retrofit2.response.BaseResponse;

public class HistoricalWorkModelImpl extends BaseModel implements IHistoricalOrderModel {
    @Override
    public void loadWorks(String userId, Map<String, String> parameters, int pageNum, int pageSize, @NonNull DialogObserver<BaseResponse<List<Work>>> observer) {
        // pageNum precedes pageSize here, the reverse of the leave-list call; the map is passed
        // through as is.
        getCustomApiService()
                .loadWorks(userId, parameters, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
