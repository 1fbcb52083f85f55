/*
 * Sends attendance appeals through an AppealApi model that the constructor creates, adding the
 * user id that is stored in the application preferences. Each request gets an anonymous
 * LoadingObserver. The observer registers its subscription with the presenter on start and removes
 * it on finish, so detachView can cancel a request that is still running. Both server replies and
 * errors are passed to the view's showAppealResult together with a message from the base class
 * resolvers. initialize must have been called first, because app is read before each request.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.AppealApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.AppealView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Sends attendance appeals, with or without the position; both report through showAppealResult with
 * a null response on failure.
 */
public class AppealPresenter extends BasePresenter<AppealApi, AppealView> {

    public AppealPresenter(@NonNull AppealView view) {
        super(new AppealApi(), view);
    }

    /**
     * The sender id comes from stored preferences.
     */
    public void appeal(int appealType, int type, String serveNo, String imgUrl, String reason, boolean showDialog) {
        // The id is read on every call and not cached, so the next appeal uses whatever id is
        // stored at that moment.
        String userId = app.getPreferences().getString("login_user_id");
        getModel().submitAppeal(userId, appealType, type, serveNo, imgUrl, reason
                , new LoadingObserver(getDialogHost().getDialog(), showDialog) {
                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to BaseResponse. Success and server-side
                        // failure both reach showAppealResult, and the view has to tell them
                        // apart.
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse response) {
                        getView().showAppealResult(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // The null response marks the error path for the view; the text is the
                        // throwable's localized message or a fixed fallback.
                        getView().showAppealResult(null, resolveThrowableMessage(e));
                    }

                    @Override
                    protected void onStart(Disposable disposable) {
                        // Registering here lets detachView dispose the request if the screen is
                        // torn down before the request completes.
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onFinish(Disposable disposable) {
                        removeDisposable(disposable);
                    }
                });
    }

    /**
     * Note the model takes latLng before serveNo, unlike this method's parameter order.
     */
    public void appealDistance(String serveNo, LatLng latLng, String imgUrl, String reason, boolean showDialog) {
        String userId = app.getPreferences().getString("login_user_id");
        // Only this request carries a position; appealType and type are not part of it.
        getModel().submitDistanceAppeal(userId, latLng, serveNo, imgUrl, reason, new LoadingObserver(getDialogHost().getDialog(), showDialog) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse response) {
                // The message is the server's msg, or a fixed fallback when msg is empty, even
                // when the response reports success.
                getView().showAppealResult(response, resolveResponseMessage(response));
            }

            @Override
            protected void onException(Throwable e) {
                getView().showAppealResult(null, resolveThrowableMessage(e));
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
