package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 登录相关接口
 */
public class LoginApi extends BaseApi {

    /**
     * Sends the credentials as form fields of the body with the keys userName and password; both
     * keys are always present, even when a value is null.
     */
    public void login(String userName, String password, @NonNull LoadingObserver<BaseResponse<User>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        createService()
                .loginByUserName(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
