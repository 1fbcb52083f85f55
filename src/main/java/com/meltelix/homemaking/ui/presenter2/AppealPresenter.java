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
 * Sends work submissions and locations; both report through showResult with a null response on
 * failure.
 */
public class AppealPresenter extends BasePresenter<AppealApi, AppealView> {

    public AppealPresenter(@NonNull AppealView view) {
        super(new AppealApi(), view);
    }

    /**
     * The sender id comes from stored preferences, while userId is the separate id passed by the
     * caller.
     */
    public void submitRequest(int workId, int userId, String address, String content, String img, boolean showDelay) {
        String loginUserId = app.getPreferences().getString("login_user_id");
        getModel().submitInfo(loginUserId, workId, userId, address, content, img
                , new LoadingObserver(getUsualView().getDialog(), showDelay) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse response) {
                        getView().showResult(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onException(Throwable e) {
                        getView().showResult(null, resolveThrowableMessage(e));
                    }

                    // Tracking the request lets detachView cancel it; onFinish removes it again so
                    // the stack does not grow.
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

    /**
     * Note the model takes latLng before address, unlike this method's parameter order.
     */
    public void submitLocation(String address, LatLng latLng, String phone, String reference, boolean showDelay) {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().submitLocation(userId, latLng, address, phone, reference, new LoadingObserver(getUsualView().getDialog(), showDelay) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse response) {
                getView().showResult(response, resolveResponseMessage(response));
            }

            @Override
            protected void onException(Throwable e) {
                getView().showResult(null, resolveThrowableMessage(e));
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
