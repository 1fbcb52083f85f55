/*
 * Validates an old password and a repeated new password taken from the view. It then asks the
 * model to change the password for the current user and reports the response or error message
 * through onModifyPassword.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.ModifyPasswordModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IModifyPasswordView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordModelImpl, IModifyPasswordView> {
    public ModifyPasswordPresenter(@NonNull IModifyPasswordView view) {
        super(new ModifyPasswordModelImpl(), view);
    }

    public void modifyPassword() {
        String oldPassword = getView().getOldPassword();
        String newPassword = getView().getNewPassword();
        String newPasswordAgain = getView().getNewPasswordAgain();

        // Checks run in a fixed order and stop at the first failure. Each password must be
        // non-empty and at least six characters long.
        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
            getView().invalidOldPassword();
            return;
        }
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            getView().invalidNewPassword();
            return;
        }
        // Example: old "abc123" and new "abc123" pass the length checks but fail here with
        // wrongNewPassword, before the confirmation field is looked at.
        if (newPassword.equals(oldPassword)) {
            getView().wrongNewPassword();
            return;
        }
        if (TextUtils.isEmpty(newPasswordAgain) || newPasswordAgain.length() < 6) {
            getView().invalidNewPasswordAgain();
            return;
        }
        if (!newPasswordAgain.equals(newPassword)) {
            getView().wrongPasswordAgain();
            return;
        }
        // The old password is compared with the one saved under login_password only after every
        // format check, so a mistyped old password is reported without a network call.
        String loginPassword = application.getPreferencesUtils().getString("login_password");
        if (!oldPassword.equals(loginPassword)) {
            getView().wrongOldPassword();
            return;
        }

        // The user id comes from getUsualView().getCurrentUserId() rather than from preferences.
        getModel().modifyPassword(getUsualView().getCurrentUserId(),oldPassword, newPassword, new DialogObserver<BaseResponse<Object>>(getUsualView().getLoadingDialog(), true){
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onModifyPassword(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse<Object> value) {
                getView().onModifyPassword(value, getResponseMessage(value));
            }
        });
    }
}
