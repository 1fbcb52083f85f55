package com.meltelix.homemaking.ui.model;

import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IModifyPasswordModel {

    /**
     * Sends both the password and its confirmation; unlike the others, this callback has no
     * NonNull mark.
     */
    void modifyPassword(String userId, String password, String password_confirmation, DialogObserver<BaseResponse<Object>> callback);
}
