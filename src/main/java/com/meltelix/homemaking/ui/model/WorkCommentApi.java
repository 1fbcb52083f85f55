/*
 * Fetches one page of the comments left on a service job.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.WorkComment;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 工作评价相关接口
 */
public class WorkCommentApi extends BaseApi {

    /**
     * page and pageSize are forwarded unchanged. Unlike most methods here, it does not check the
     * observer for null before the service is built.
     */
    public void listWorkComments(String userId, String serveNo, int page, int pageSize, @NonNull LoadingObserver<BaseResponse<List<WorkComment>>> observer) {
        createService()
                .listWorkComments(userId, serveNo, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
