/*
 * Getters supply the three entries. Focus methods move the cursor to one field, and each show
 * method gives one tip for a failed check or wrong entry. showModifyResult carries the server
 * response with its message.
 */
package com.meltelix.homemaking.ui.view;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Change-password form: the three inputs, a tip per rule PasswordPresenter checks, and the result.
 */
public interface ModifyPasswordView extends BaseView {
    String getOldPassword();

    String getNewPassword();

    String getNewPasswordAgain();

    void focusOldPassword();

    void focusNewPassword();

    void focusNewPasswordAgain();

    void showOldPasswordInvalid();

    void showNewPasswordInvalid();

    void showSameAsOld();

    void showConfirmInvalid();

    void showConfirmMismatch();

    void showWrongOldPassword();

    void showWrongNewPassword();

    void showWrongNewPasswordAgain();

    void showModifyResult(BaseResponse<Object> response, CharSequence message);
}
