/*
 * Logs in with the user id and password the view supplies, then passes the view the response or,
 * on failure, null plus the error message.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.LoginAutoModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ILoginAutoView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class LoginAutoPresenter extends BasePresenter<LoginAutoModelImpl, ILoginAutoView> {
    public LoginAutoPresenter(@NonNull ILoginAutoView view) {
        super(new LoginAutoModelImpl(), view);
    }

    public void loginByUserId() {
        // The observer is built with no arguments, so no loading dialog is passed here.
        // getUserId_2 and getPassword are read at call time, not stored.
        getModel().loginByUserId(getView().getUserId_2(), getView().getPassword(), new DialogObserver<BaseResponse<User>>() {
            @Override
            protected void onMStart(Disposable d) {
                // The Disposable is tracked from start to finish through pushDisposable and
                // removeDisposable.
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onLoginByUserId(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse<User> value) {
                getView().onLoginByUserId(value, getResponseMessage(value));
            }
        });
    }
}
