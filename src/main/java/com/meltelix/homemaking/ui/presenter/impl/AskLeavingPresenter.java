/*
 * Submits leave requests and looks up swap users for the logged-in user, whose id is read from
 * stored preferences on each call. Each method hands its arguments to the leave model with a
 * DialogObserver on the view's loading dialog. It forwards a response to the view, or a null
 * response with an error message on failure, and tracks the subscription from start to finish.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.LeaveModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ILeaveView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class AskLeavingPresenter extends BasePresenter<LeaveModelImpl, ILeaveView> {

    public AskLeavingPresenter(@NonNull ILeaveView view) {
        super(new LeaveModelImpl(), view);
    }

    /**
     * Sends a leave request for the given time range and reason, naming the swap user by id and
     * name; the observer is always created with the flag true.
     */
    public void askLeaving(String startTimeStr, String endTimeStr, String lnvReason, String swapUserId, String swapUserName) {
        getModel().askLeaving(application.getPreferencesUtils().getString("login_user_id"), startTimeStr, endTimeStr, lnvReason, swapUserId, swapUserName, new DialogObserver<BaseResponse>(getUsualView().getLoadingDialog(), true) {
            @Override
            public void onNext(BaseResponse baseResp) {
                getView().onLeave(baseResp, getResponseMessage(baseResp));
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onLeave(null, getThrowableMessage(e));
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
     * Asks the server for a swap user for the given time range; the result arrives as a SwapUser
     * response through onSwap.
     */
    public void swap(String startTimeStr, String endTimeStr) {
        getModel().swap(application.getPreferencesUtils().getString("login_user_id"), startTimeStr, endTimeStr, new DialogObserver<BaseResponse<SwapUser>>(getUsualView().getLoadingDialog(), true) {
            @Override
            public void onNext(BaseResponse<SwapUser> baseResp) {
                getView().onSwap(baseResp, getResponseMessage(baseResp));
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onSwap(null, getThrowableMessage(e));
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
