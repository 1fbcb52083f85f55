/*
 * Updates the comment on a work booking, with the result delivered on the main thread.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 工作相关的接口
 */
public class CommentApi extends BaseApi {

    /**
     * Unlike most request methods here, it does not check the observer for null before the service
     * is built.
     */
    public void commentWork(String userId, String bookNo, String comment, @NonNull LoadingObserver<BaseResponse<Object>> observer) {
        createService().updateWorkComment(userId, bookNo, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
