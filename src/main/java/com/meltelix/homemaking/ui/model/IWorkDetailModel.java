/*
 * Work operations keyed by user id and booking number: read the details, page through comments,
 * and mark the work finished, each reporting through a callback.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.data.bean.WorkComment;
import com.meltelix.homemaking.ui.DialogObserver;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IWorkDetailModel {

    /**
     * 获取工单详情
     */
    void loadWorkDetail(String userId, String bookNo, @NonNull DialogObserver<BaseResponse<Work>> callback);

    /**
     * Page number comes before page size here.
     */
    void loadWorkComments(String userId, String bookNo, int page, int pageSize, @NonNull DialogObserver<BaseResponse<List<WorkComment>>> callback);

    void finishWork(String userId, String bookNo, @NonNull DialogObserver<BaseResponse<Object>> callback);
}
