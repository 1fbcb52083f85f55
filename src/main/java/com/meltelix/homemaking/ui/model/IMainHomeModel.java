/*
 * One call taking a user id and an int type, reporting an untyped response to the callback.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IMainHomeModel {

    void nonMessages(String userId, int type, @NonNull DialogObserver<BaseResponse> callback);

}
