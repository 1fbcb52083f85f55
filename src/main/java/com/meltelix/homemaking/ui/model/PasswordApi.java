/*
 * Changes a user's password by sending the old and new values, together with the user id.
 */
package com.meltelix.homemaking.ui.model;

import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 修改密码接口
 */
public class PasswordApi extends BaseApi {

    /**
     * Sends both passwords as form fields keyed oldPassword and newPassword, with the user id
     * passed separately.
     */
    public void changePassword(String userId, String oldPassword, String newPassword, LoadingObserver<BaseResponse<Object>> observer) {
        // The observer has no NonNull annotation here, but a null one still throws before the
        // request is built.
        requireNonNull(observer, "Observer can't be null.");
        // Both entries are put even when a value is null, since HashMap accepts null values.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("oldPassword", oldPassword);
        queryMap.put("newPassword", newPassword);
        createService()
                .changePassword(userId, queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
