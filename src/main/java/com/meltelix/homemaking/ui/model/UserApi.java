package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 用户相关的网络接口
 */
public class UserApi extends BaseApi {

    /**
     * Logs in with the user id and password passed as direct arguments; unlike LoginApi, it
     * sends no field map and does not check the observer for null.
     */
    public void loginByUserId(String userId, String password, @NonNull LoadingObserver<BaseResponse<User>> observer) {
        createService().login(userId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
