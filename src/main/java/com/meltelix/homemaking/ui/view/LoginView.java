/*
 * Supplies the phone number and password for login. It is told when either is invalid or empty,
 * and receives the login result.
 */
package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.User;

import jsc.kit.retrofit2.response.BaseResponse;

public interface LoginView extends BaseView {
    String getPhone();

    String getPassword();

    void onPhoneInvalid();

    void onPasswordEmpty();

    void showLoginResult(BaseResponse<User> result, String errorMessage);
}
