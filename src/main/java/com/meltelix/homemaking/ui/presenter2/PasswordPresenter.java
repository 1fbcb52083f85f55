/*
 * Validates an old, new and repeated new password read from the view, checks the old one against
 * the stored login password, and only then asks PasswordApi to change it. Each failed check calls
 * its own view method and stops, so at most one problem is shown per attempt. The request's
 * disposable is tracked by the presenter from start to finish.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.PasswordApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ModifyPasswordView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class PasswordPresenter extends BasePresenter<PasswordApi, ModifyPasswordView> {
    public PasswordPresenter(@NonNull ModifyPasswordView view) {
        super(new PasswordApi(), view);
    }

    /**
     * The three values are read from the view each time this runs, so the latest field contents
     * are always used.
     */
    public void changePassword() {
        String oldPassword = getView().getOldPassword();
        String newPassword = getView().getNewPassword();
        String newPasswordAgain = getView().getNewPasswordAgain();

        // Checks run in a fixed order and stop at the first failure. For example, old "abcdef"
        // with new "abcdef" passes both length checks and stops at showSameAsOld before the
        // confirmation is looked at. Each field needs at least 6 characters.
        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
            getView().showOldPasswordInvalid();
        } else if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            getView().showNewPasswordInvalid();
        } else if (newPassword.equals(oldPassword)) {
            getView().showSameAsOld();
        } else if (TextUtils.isEmpty(newPasswordAgain) || newPasswordAgain.length() < 6) {
            getView().showConfirmInvalid();
        } else if (!newPasswordAgain.equals(newPassword)) {
            getView().showConfirmMismatch();
        } else {
            // The old password is compared with the value stored under "login_password" before any
            // network call, so a mismatch never reaches the server.
            String storedPassword = app.getPreferences().getString("login_password");
            if (!oldPassword.equals(storedPassword)) {
                getView().showWrongOldPassword();
            } else {
                // Unlike the other presenters in this package, the user id here comes from
                // DialogHost rather than from preferences.
                String userId = getDialogHost().getCurrentUserId();
                getModel().changePassword(userId, oldPassword, newPassword, new LoadingObserver<BaseResponse<Object>>(getDialogHost().getDialog(), true) {

                    @Override
                    protected void onException(Throwable e) {
                        // On failure the view gets a null response and the throwable's message.
                        getView().showModifyResult(null, resolveThrowableMessage(e));
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        getView().showModifyResult(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onFinish(Disposable disposable) {
                        removeDisposable(disposable);
                    }
                });
            }
        }
    }
}
