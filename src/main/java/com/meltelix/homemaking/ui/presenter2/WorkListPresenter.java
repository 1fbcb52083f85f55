/*
 * Loads the current user's works through a MyWorkApi model, using the user id stored in the
 * application preferences. The view receives the work list itself, not the whole response, and
 * receives null when the request errors. The request's disposable is registered while it runs.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.MyWorkApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.WorkView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class WorkListPresenter extends BasePresenter<MyWorkApi, WorkView> {

    public WorkListPresenter(@NonNull WorkView view) {
        super(new MyWorkApi(), view);
    }

    public void loadWorks() {
        getModel().listMyWorks(app.getPreferences().getString("login_user_id")
                , new LoadingObserver(getDialogHost().getDialog(), false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse<List<Work>> response) {
                        // Only the list is passed on, so no message is resolved and the response's
                        // success flag is not checked here.
                        getView().showWorks(response.getResponse());
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // A null list tells the view the load failed; the throwable itself is
                        // dropped.
                        getView().showWorks(null);
                    }

                    @Override
                    protected void onStart(Disposable disposable) {
                        // Held on the stack so that detachView can dispose the load; onFinish
                        // removes it again.
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onFinish(Disposable disposable) {
                        removeDisposable(disposable);
                    }
                });
    }

}
