/*
 * Clocks in through a ClockInApi model, sending the user id stored in the application preferences,
 * the serve number and the position. The view receives the response or, on an error, null,
 * together with a message resolved by the base class. The request's disposable is registered while
 * it runs.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.ClockInApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ClockInView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Clocks in at the current position and shows the outcome.
 */
public class ClockInPresenter extends BasePresenter<ClockInApi, ClockInView> {

    public ClockInPresenter(@NonNull ClockInView view) {
        super(new ClockInApi(), view);
    }

    public void clockIn(String serveNo, LatLng latLng) {
        String userId = app.getPreferences().getString("login_user_id");
        // Passes true to LoadingObserver together with the dialog host's dialog; getDialogHost
        // throws if no host was set.
        getModel().startWork(userId, serveNo, latLng, new LoadingObserver(getDialogHost().getDialog(), true) {

            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse response) {
                // Server success and server failure both go to showClockInResult; the response
                // tells them apart.
                getView().showClockInResult(response, resolveResponseMessage(response));
            }

            @Override
            protected void onException(Throwable e) {
                getView().showClockInResult(null, resolveThrowableMessage(e));
            }

            @Override
            protected void onStart(Disposable disposable) {
                // Held on the presenter's stack so detachView can dispose it; onFinish removes it
                // again.
                addDisposable(disposable);
            }

            @Override
            protected void onFinish(Disposable disposable) {
                removeDisposable(disposable);
            }
        });
    }
}
