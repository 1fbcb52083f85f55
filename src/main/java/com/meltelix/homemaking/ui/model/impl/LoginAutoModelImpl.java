/*
 * Logs in with a user id and password, running the request on an IO thread and delivering the User
 * inside a BaseResponse to the observer on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.ILoginAutoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

public class LoginAutoModelImpl extends BaseModel implements ILoginAutoModel {

    @Override
    public void loginByUserId(String userId, String password,@NonNull DialogObserver<BaseResponse<User>> observer) {
        // The password is forwarded as given; no hashing happens here.
        getCustomApiService()
                .loginByUserId(userId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
