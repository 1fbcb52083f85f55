/*
 * Ends a work through a ClockEndApi model. It sends the user id from the application preferences,
 * the serve number, the position, the comment and six photo entries read from a SparseArray. The
 * reply or error goes to the view's showClockEndResult with a resolved message. The observer's
 * disposable is held by the presenter while the request runs, so detachView can cancel it.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.ClockEndApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ClockEndView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Ends a work with its comment and the six photos.
 */
public class ClockEndPresenter extends BasePresenter<ClockEndApi, ClockEndView> {

    public ClockEndPresenter(@NonNull ClockEndView view) {
        super(new ClockEndApi(), view);
    }

    /**
     * Photo keys 0 to 5 are read in order; a missing key passes null to the model.
     */
    public void clockEnd(String serveNo, LatLng latLng, String comment, SparseArray<String> photos, boolean showDialog) {
        String userId = app.getPreferences().getString("login_user_id");
        // The six entries are passed as separate arguments in key order; entries stored under any
        // other key are not sent.
        getModel().endWork(userId, serveNo, latLng, comment, photos.get(0), photos.get(1)
                , photos.get(2), photos.get(3), photos.get(4), photos.get(5)
                , new LoadingObserver(getDialogHost().getDialog(), showDialog) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse response) {
                        // A server failure also arrives here; the response together with its
                        // message lets the view decide.
                        getView().showClockEndResult(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // A null response marks the error path, and the throwable's message or a
                        // fixed fallback explains it.
                        getView().showClockEndResult(null, resolveThrowableMessage(e));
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
