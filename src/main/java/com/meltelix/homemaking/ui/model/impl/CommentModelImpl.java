/*
 * Posts a user's comment on the entry identified by bookNo, running the request on an IO thread
 * and delivering the BaseResponse to the observer on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.ICommentModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

public class CommentModelImpl extends BaseModel implements ICommentModel {

    @Override
    public void commentWork(String userId, String bookNo, String comment, @NonNull DialogObserver<BaseResponse<Object>> observer) {
        // The reply body is typed as a plain Object.
        getCustomApiService()
                .commentWork(userId, bookNo, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
}
