/*
 * Logs in again through a UserApi model with the user id and password that the view supplies. The
 * observer is built without a dialog, and nothing here calls getDialogHost, so no dialog host has
 * to be set. The response or error goes to showLoginResult with a resolved message, and the
 * request's disposable is registered while it runs.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.UserApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.LoginAutoView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Logs in again with the saved user id and password.
 */
public class LoginAutoPresenter extends BasePresenter<UserApi, LoginAutoView> {

    public LoginAutoPresenter(@NonNull LoginAutoView view) {
        super(new UserApi(), view);
    }

    public void loginByUserId() {
        // Both values are read from the view at call time; nothing is checked before the request
        // is sent.
        getModel().loginByUserId(getView().getLoginUserId(), getView().getPassword()
                , new LoadingObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse<User> response) {
                        // A server-side login failure also lands here; the view inspects the
                        // response.
                        getView().showLoginResult(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // A null response tells the view that the login did not complete.
                        getView().showLoginResult(null, resolveThrowableMessage(e));
                    }

                    @Override
                    protected void onFinish(Disposable disposable) {
                        removeDisposable(disposable);
                    }
                });
    }

}
