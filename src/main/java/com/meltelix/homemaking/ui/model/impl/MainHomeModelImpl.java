/*
 * Calls recMessageNon for a user and an integer type, with the same IO-thread request and
 * main-thread delivery as the other models.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.IMainHomeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

public class MainHomeModelImpl extends BaseModel implements IMainHomeModel {
    @Override
    public void nonMessages(String userId, int type, @NonNull DialogObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // The interface method nonMessages maps to ApiService.recMessageNon, and type is forwarded
        // unchecked.
        getCustomApiService()
                .recMessageNon(userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
