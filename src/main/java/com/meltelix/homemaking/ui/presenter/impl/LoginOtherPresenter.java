/*
 * Checks the phone number and password typed into the view, then asks the model to log in and
 * reports the response or error message through onLogin.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.LoginOtherModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ILoginOtherView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class LoginOtherPresenter extends BasePresenter<LoginOtherModelImpl, ILoginOtherView> {
    public LoginOtherPresenter(@NonNull ILoginOtherView view) {
        super(new LoginOtherModelImpl(), view);
    }

    public void login() {
        String phoneNumber = getView().getPhoneNumber();
        String password = getView().getPassword();
        // The phone number must be non-empty, start with 1 and have at least 11 characters:
        // 13812345678 passes, while 1381234567 (ten digits) or 23812345678 fails. Both fields are
        // expected to be non-null.
        if (phoneNumber.isEmpty() || !phoneNumber.startsWith("1") || phoneNumber.length() < 11) {
            getView().invalidPhoneNumber();
            return;
        }
        // Checks stop at the first failure, so a bad phone number is reported even when the
        // password is also empty.
        if (password.isEmpty()) {
            getView().invalidPassword();
            return;
        }
        getModel().login(phoneNumber, password, new DialogObserver<BaseResponse<User>>(getUsualView().getLoadingDialog(), true) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onLogin(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse<User> value) {
                getView().onLogin(value, getResponseMessage(value));
            }
        });
    }
}
