/*
 * Changes a user's password by sending the old and new values in a parameter map along with the
 * user id, reporting the BaseResponse on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.IModifyPasswordModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jsc.kit.retrofit2.response.BaseResponse;

public class ModifyPasswordModelImpl extends BaseModel implements IModifyPasswordModel {
    @Override
    public void modifyPassword(String userId,String oldPassword, String newPassword, DialogObserver<BaseResponse<Object>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // The keys "oldPassword" and "newPassword" name the request parameters; HashMap accepts
        // null values, so a null password is still put.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("oldPassword", oldPassword);
        parameters.put("newPassword", newPassword);
        getCustomApiService()
                .modifyPassword(userId, parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
