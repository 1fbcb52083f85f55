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
 * Loads and saves house information for an address.
 */
public class HousePresenter extends BasePresenter<HouseApi, HouseView> {

    public HousePresenter(@NonNull HouseView view) {
        super(new HouseApi(), view);
    }

    /**
     * Loading is keyed by address id, while saving below is keyed by house id.
     */
    public void loadHouse(String addressId) {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().getHouseInfo(userId, addressId
                , new LoadingObserver(getUsualView().getDialog(), true) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse<HouseInfo> response) {
                        getView().showHouseInfo(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onException(Throwable e) {
                        getView().showHouseInfo(null, resolveThrowableMessage(e));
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

    /**
     * The result goes to showHouseResult, separate from showHouseInfo used when loading.
     */
    public void saveHouse(String houseId, HouseInfo info) {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().updateHouseInfo(userId, houseId, info
                , new LoadingObserver(getUsualView().getDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse response) {
                        getView().showHouseResult(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onException(Throwable e) {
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
