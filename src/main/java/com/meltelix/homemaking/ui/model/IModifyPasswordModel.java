package com.meltelix.homemaking.ui.model;

import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IModifyPasswordModel {

    /**
     * Sends the old and the new password; unlike the others, this callback has no NonNull mark.
     */
    void modifyPassword(String userId, String oldPassword, String newPassword, DialogObserver<BaseResponse<Object>> callback);
}
