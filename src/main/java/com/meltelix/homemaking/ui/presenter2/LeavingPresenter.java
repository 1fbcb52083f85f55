/*
 * Loads the logged-in user's leave records, as a paged list or a single detail, and passes each
 * outcome to a LeavingView. Each method reads the user id from preferences and calls the
 * LeavingApi model with a LoadingObserver. The observer registers its disposable when it starts
 * and removes it when it finishes.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.LeavingInfo;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.LeavingApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.LeavingView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class LeavingPresenter extends BasePresenter<LeavingApi, LeavingView> {
    public LeavingPresenter(@NonNull LeavingView view) {
        super(new LeavingApi(), view);
    }

    /**
     * The page size is fixed at 10 and pageIndex goes to the model unchanged, so calls for index 1
     * and then 2 ask for two pages of 10.
     */
    public void loadLeavingList(int pageIndex) {
        // The user id comes from the stored "login_user_id" preference, not from
        // DialogHost.getCurrentUserId as in PasswordPresenter and WorkCommentPresenter.
        String userId = app.getPreferences().getString("login_user_id");
        getModel().listLeavings(userId, 10, pageIndex, new LoadingObserver<BaseResponse<List<LeavingInfo>>>(getDialogHost().getDialog(), true) {
            @Override
            protected void onStart(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            protected void onException(Throwable e) {
                // A failed request reaches the view as a null response plus a message built from
                // the throwable, so showLeavingList must check for null before reading data.
                getView().showLeavingList(null, resolveThrowableMessage(e));
            }

            @Override
            protected void onFinish(Disposable disposable) {
                removeDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseResponse<List<LeavingInfo>> response) {
                // The full response is forwarded, not just its payload, along with a message
                // resolved from it.
                getView().showLeavingList(response, resolveResponseMessage(response));
            }
        });
    }

    public void loadLeavingDetail(String leavingId) {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().getLeaving(userId, leavingId, new LoadingObserver<BaseResponse<LeavingInfo>>(getDialogHost().getDialog(), true) {
            @Override
            protected void onStart(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            protected void onException(Throwable e) {
                // The detail call reports failure the same way, with a null response and the
                // throwable's message.
                getView().showLeavingDetail(null, resolveThrowableMessage(e));
            }

            @Override
            protected void onFinish(Disposable disposable) {
                removeDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseResponse<LeavingInfo> response) {
                getView().showLeavingDetail(response, resolveResponseMessage(response));
            }
        });
    }
}
