/*
 * Supplies a saved password and login user id for automatic login, and receives the login result
 * with a message.
 */
package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.User;

import jsc.kit.retrofit2.response.BaseResponse;

public interface LoginAutoView extends BaseView {

    String getPassword();

    String getLoginUserId();

    void showLoginResult(BaseResponse<User> user, String errorMessage);
}
