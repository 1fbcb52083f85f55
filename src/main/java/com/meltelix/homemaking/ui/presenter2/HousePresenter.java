/*
 * Fetches and updates the house information attached to a work through a HouseApi model. Both
 * requests use the user id from the application preferences and the dialog host's dialog. Loading
 * reports to showHouseInfo, and saving reports to showHouseResult. Each reply comes with a message
 * resolved by the base class, and a null response marks an error. A request's disposable stays on
 * the presenter's stack until it finishes, so detachView can cancel it.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.HouseInfo;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.HouseApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.HouseView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Loads and saves the house information of a work.
 */
public class HousePresenter extends BasePresenter<HouseApi, HouseView> {

    public HousePresenter(@NonNull HouseView view) {
        super(new HouseApi(), view);
    }

    /**
     * Loading and saving below are both keyed by the work's serve number.
     */
    public void loadHouse(String serveNo) {
        // Needs initialize to have set app before the call.
        String userId = app.getPreferences().getString("login_user_id");
        getModel().getHouseInfo(userId, serveNo
                , new LoadingObserver(getDialogHost().getDialog(), true) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse<HouseInfo> response) {
                        // The HouseInfo is carried in the response; the view gets the whole
                        // response and the resolved message.
                        getView().showHouseInfo(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // A null response marks the error path, with the throwable's localized
                        // message or a fixed fallback.
                        getView().showHouseInfo(null, resolveThrowableMessage(e));
                    }

                    @Override
                    protected void onStart(Disposable disposable) {
                        // Pushed so that detachView can dispose the load; onFinish pops it by
                        // removal.
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onFinish(Disposable disposable) {
                        removeDisposable(disposable);
                    }
                });
    }

    public void saveHouse(String serveNo, HouseInfo info) {
        String userId = app.getPreferences().getString("login_user_id");
        // The edited HouseInfo is passed to the model as given; it is not checked here.
        getModel().updateHouseInfo(userId, serveNo, info
                , new LoadingObserver(getDialogHost().getDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse response) {
                        // Save results come through a separate view method, so the view can handle
                        // load and save differently.
                        getView().showHouseResult(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // On an error the view gets null with the resolved throwable message.
                        getView().showHouseResult(null, resolveThrowableMessage(e));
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
