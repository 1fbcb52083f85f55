/*
 * Loads one page of a user's works, filtered by a string map, with page before pageSize; the
 * callback receives a Work list.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.ui.DialogObserver;

import java.util.List;
import java.util.Map;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IHistoricalOrderModel {

    void loadWorks(String userId, Map<String, String> params, int page, int pageSize, @NonNull DialogObserver<BaseResponse<List<Work>>> callback);
}
