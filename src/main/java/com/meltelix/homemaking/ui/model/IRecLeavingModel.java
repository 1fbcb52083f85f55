package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.LeavingInfo;
import com.meltelix.homemaking.ui.DialogObserver;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IRecLeavingModel {

    /**
     * One leave record by its application number.
     */
    void leavingInfo(String userId, String applyNo, @NonNull DialogObserver<BaseResponse<LeavingInfo>> callback);

    /**
     * Paged leave list; the page size comes before the page number.
     */
    void recRecLeavingList(String userId, int pageSize, int pageNum, @NonNull DialogObserver<BaseResponse<List<LeavingInfo>>> callback);
}
