/*
 * Logs in by user id and password, reporting through a non-null callback whose response is typed
 * with User.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface ILoginAutoModel {
    void loginByUserId(String userId, String password, @NonNull DialogObserver<BaseResponse<User>> callback);
}
