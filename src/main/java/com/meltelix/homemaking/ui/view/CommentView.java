package com.meltelix.homemaking.ui.view;

import jsc.kit.retrofit2.response.BaseResponse;

public interface CommentView extends BaseView {
    String getOldPassword();

    String getNewPassword();

    void showPasswordResult(BaseResponse<Object> data, String errorMessage);

    void onPasswordChanged();
}
