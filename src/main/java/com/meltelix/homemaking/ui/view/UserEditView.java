package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.User;

import jsc.kit.retrofit2.response.BaseResponse;

public interface UserEditView extends BaseView {
    String getEditName();

    String getEditPhone();

    void onEditSuccess();

    void onEditFailure();

    void showUserEdit(BaseResponse<User> result, String errorMessage);
}
