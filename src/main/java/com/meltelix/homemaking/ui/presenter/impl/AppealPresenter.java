/*
 * Sends appeals for a booking to the server on behalf of the logged-in user and reports each
 * outcome to the appeal view. Both methods read the user id from stored preferences. Each hands
 * its request to the appeal model with a DialogObserver tied to the view's loading dialog, and
 * routes a response or an error to the same onAppeal callback. The subscription is pushed when the
 * request starts and removed when it finishes, so each in-flight request is tracked only while it
 * runs.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.AppealModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IAppealView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class AppealPresenter extends BasePresenter<AppealModelImpl, IAppealView> {
    public AppealPresenter(@NonNull IAppealView view) {
        super(new AppealModelImpl(), view);
    }

    /**
     * Sends a general appeal. appealType and type are passed through unchanged, and isfull is
     * forwarded to the observer alongside the loading dialog.
     */
    public void appeal(int appealType, int type, String bookNo, String imageUrl, String reason, boolean isfull) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        getModel().appeal(userId, appealType, type, bookNo, imageUrl, reason, new DialogObserver<BaseResponse>(getUsualView().getLoadingDialog(), isfull) {
            @Override
            public void onNext(BaseResponse baseResp) {
                getView().onAppeal(baseResp, getResponseMessage(baseResp));
            }
            @Override
            protected void onMError(Throwable e) {
                // On failure the view gets a null response, so onAppeal must accept null and rely
                // on the message alone.
                getView().onAppeal(null, getThrowableMessage(e));
            }
            @Override
            protected void onMStart(Disposable disposable) {
                pushDisposable(disposable);
            }
            @Override
            protected void onMFinish(Disposable disposable) {
                removeDisposable(disposable);
            }
        });
    }


    /**
     * Sends an appeal tied to the given location. Its outcome reaches the same onAppeal callback
     * as appeal, so the view cannot tell the two apart by callback.
     */
    public void appealDistance(String bookNo, LatLng localLatlng, String imageUrl, String reason, boolean isfull) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        getModel().appealDistance(userId, localLatlng, bookNo, imageUrl, reason, new DialogObserver<BaseResponse>(getUsualView().getLoadingDialog(), isfull) {
            @Override
            public void onNext(BaseResponse baseResp) {
                getView().onAppeal(baseResp, getResponseMessage(baseResp));
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onAppeal(null, getThrowableMessage(e));
            }

            @Override
            protected void onMStart(Disposable disposable) {
                pushDisposable(disposable);
            }

            @Override
            protected void onMFinish(Disposable disposable) {
                removeDisposable(disposable);
            }
        });
    }
}
