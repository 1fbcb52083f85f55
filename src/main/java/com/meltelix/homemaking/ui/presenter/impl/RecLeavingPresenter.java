/*
 * Loads leaving records for the logged-in user: a paged list, and the detail of one record by
 * applyNo. Both methods read the user id from preferences on each call and attach the subscription
 * to the presenter between onMStart and onMFinish. They pass the view either the response with its
 * message or null with the error's message.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.LeavingInfo;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.RecLeavingModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IRecLeavingView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class RecLeavingPresenter extends BasePresenter<RecLeavingModelImpl, IRecLeavingView> {
    public RecLeavingPresenter(@NonNull IRecLeavingView view) {
        super(new RecLeavingModelImpl(), view);
    }

    public void recLeavingList(int page) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        // Page size is fixed at 10 and page is passed on as given, so the caller alone decides
        // which page is requested.
        getModel().recRecLeavingList(userId, 10, page, new DialogObserver<BaseResponse<List<LeavingInfo>>>(getUsualView().getLoadingDialog(), true) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onRecLeavingList(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse<List<LeavingInfo>> value) {
                getView().onRecLeavingList(value, getResponseMessage(value));
            }
        });
    }

    /**
     * Fetches one record by applyNo through the model's leavingInfo and answers through
     * onLeavingInfo, with the same null-on-failure rule as the list.
     */
    public void recLeavingInfo(String applyNo) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        getModel().leavingInfo(userId, applyNo, new DialogObserver<BaseResponse<LeavingInfo>>(getUsualView().getLoadingDialog(), true) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onLeavingInfo(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse<LeavingInfo> value) {
                getView().onLeavingInfo(value, getResponseMessage(value));
            }
        });
    }
}
