/*
 * Forwards house-info reads and writes for an order to the model and reports each outcome to the
 * view. Both methods read the logged-in user id from preferences on every call. Each builds a
 * DialogObserver around the view's loading dialog, whose start and finish hooks hand the
 * subscription's Disposable to pushDisposable and then removeDisposable.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.HouseInfo;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.LoggerModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ILoggerView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class LoggerPresenter extends BasePresenter<LoggerModelImpl, ILoggerView> {
    public LoggerPresenter(@NonNull ILoggerView view) {
        super(new LoggerModelImpl(), view);
    }

    /**
     * Loads the house info for orderNo. On success onHouseInfo gets the response and its message;
     * on failure it gets null and the error's message, so a null response marks failure.
     */
    public void getHouseInfo(String orderNo) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        getModel().getHouseInfo(userId, orderNo, new DialogObserver<BaseResponse<HouseInfo>>(getUsualView().getLoadingDialog(), true) {

            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onHouseInfo(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse<HouseInfo> value) {
                getView().onHouseInfo(value, getResponseMessage(value));
            }
        });
    }

    /**
     * Sends houseInfo for orderNo with the same callback pattern, but answers through the view's
     * putHouseInfo instead.
     */
    public void putHouseInfo(String orderNo, HouseInfo houseInfo) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        getModel().putHouseInfo(userId, orderNo, houseInfo, new DialogObserver<BaseResponse>(getUsualView().getLoadingDialog(), true) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().putHouseInfo(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse value) {
                getView().putHouseInfo(value, getResponseMessage(value));
            }
        });
    }
}
