/*
 * Posts one comment against a booking number for a user; the response carries an untyped Object
 * payload.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.DialogObserver;

import jsc.kit.retrofit2.response.BaseResponse;

public interface ICommentModel {


    void commentWork(String userId, String bookNo, String comment, @NonNull DialogObserver<BaseResponse<Object>> callback);
}
