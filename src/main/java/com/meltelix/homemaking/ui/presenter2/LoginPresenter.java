/*
 * Checks the phone number and password from the view and, if both pass, logs in through a LoginApi
 * model. Validation failures call a dedicated view method and send no request. A reply or error
 * reaches showLoginResult with a message resolved by the base class. The request's disposable is
 * held on the presenter's stack until it finishes.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.LoginApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.LoginView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class LoginPresenter extends BasePresenter<LoginApi, LoginView> {

    public LoginPresenter(@NonNull LoginView view) {
        super(new LoginApi(), view);
    }

    public void login() {
        String phone = getView().getPhone();
        String password = getView().getPassword();
        // A phone number must be non-empty, start with "1" and have at least 11 chars. For
        // example, "1234" fails on length and "21234567890" fails on the prefix. Longer strings
        // are not rejected.
        if (phone.isEmpty() || !phone.startsWith("1") || phone.length() < 11) {
            getView().onPhoneInvalid();
        } else if (password.isEmpty()) {
            getView().onPasswordEmpty();
        } else {
            // Here getDialogHost must return a host, or it throws before the request is made.
            getModel().login(phone, password
                    , new LoadingObserver(getDialogHost().getDialog(), true) {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }

                        public void handleResponse(BaseResponse<User> response) {
                            // The message is the server's msg or a fixed fallback; success is
                            // decided by the view from the response.
                            getView().showLoginResult(response, resolveResponseMessage(response));
                        }

                        @Override
                        protected void onException(Throwable e) {
                            // On an error the view gets a null response and the throwable's
                            // message.
                            getView().showLoginResult(null, resolveThrowableMessage(e));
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
