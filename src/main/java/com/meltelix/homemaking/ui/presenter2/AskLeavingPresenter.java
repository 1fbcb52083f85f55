/*
 * Sends leave applications and looks up the user who can swap in during the leave period, both
 * through a SwapApi model. Both requests take the user id from the application preferences and
 * pass the loading dialog from the dialog host. Each registers its disposable with the presenter
 * while it runs. A reply goes to the view with a message resolved by the base class. On an error
 * the view gets a null response and the throwable's message.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.SwapApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.AskLeavingView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Handles leave requests and lookup of the swap user; both show the loading dialog immediately.
 */
public class AskLeavingPresenter extends BasePresenter<SwapApi, AskLeavingView> {

    public AskLeavingPresenter(@NonNull AskLeavingView view) {
        super(new SwapApi(), view);
    }

    public void askLeaving(String beginTime, String endTime, String reason, String swapUserId, String swapRemark) {
        // Requires initialize to have set app, otherwise this read fails before anything is sent.
        String userId = app.getPreferences().getString("login_user_id");
        // The period, reason and chosen swap user are passed through unchanged; this method does
        // no validation.
        getModel().applyLeave(userId, beginTime, endTime, reason, swapUserId, swapRemark
                , new LoadingObserver(getDialogHost().getDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse response) {
                        // Both success and server failure reach showLeaveResult; the view checks
                        // the response itself.
                        getView().showLeaveResult(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // A null response tells the view that the request did not complete.
                        getView().showLeaveResult(null, resolveThrowableMessage(e));
                    }

                    @Override
                    protected void onStart(Disposable disposable) {
                        // Pushed so that detachView can dispose the request; onFinish removes it
                        // again.
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onFinish(Disposable disposable) {
                        removeDisposable(disposable);
                    }
                });
    }

    public void loadSwapUser(String beginTime, String endTime) {
        String userId = app.getPreferences().getString("login_user_id");
        // The swap user is looked up for the same begin and end times that are later sent with the
        // leave application.
        getModel().getSwapUser(userId, beginTime, endTime
                , new LoadingObserver(getDialogHost().getDialog(), true) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    // The response carries a SwapUser, which the view reads from the response it
                    // receives.
                    public void handleResponse(BaseResponse<SwapUser> response) {
                        getView().showSwapUser(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // Error path mirrors askLeaving: a null response plus the resolved
                        // throwable message.
                        getView().showSwapUser(null, resolveThrowableMessage(e));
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
