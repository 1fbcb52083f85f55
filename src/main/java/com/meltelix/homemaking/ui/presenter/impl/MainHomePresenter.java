/*
 * Sends a request for the logged-in user with a message type and tells the view the result through
 * onMessageNon.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.MainHomeModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IMainHomeView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class MainHomePresenter extends BasePresenter<MainHomeModelImpl, IMainHomeView> {
    public MainHomePresenter(@NonNull IMainHomeView view) {
        super(new MainHomeModelImpl(), view);
    }

    public void nonMessage(int type) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        // The user id is read from preferences on each call, and type goes to the model unchanged.
        getModel().nonMessages(userId,type, new DialogObserver<BaseResponse>(getUsualView().getLoadingDialog(), false) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                // Both the error and success paths pass 0 as the first argument to onMessageNon,
                // so only the message text differs between them.
                getView().onMessageNon(0,getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse value) {
                getView().onMessageNon(0,getResponseMessage(value));
            }
        });
    }
}
