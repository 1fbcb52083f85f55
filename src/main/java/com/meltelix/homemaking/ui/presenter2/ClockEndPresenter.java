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
 * Submits an address form with its property values.
 */
public class ClockEndPresenter extends BasePresenter<ClockEndApi, ClockEndView> {

    public ClockEndPresenter(@NonNull ClockEndView view) {
        super(new ClockEndApi(), view);
    }

    /**
     * Property keys 0 to 5 are read in order; a missing key passes null to the model.
     */
    public void submitForm(String title, LatLng latLng, String address, SparseArray<String> property, boolean showDelay) {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().submitAddress(userId, title, latLng, address, property.get(0), property.get(1)
                , property.get(2), property.get(3), property.get(4), property.get(5)
                , new LoadingObserver(getUsualView().getDialog(), showDelay) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse response) {
                        getView().showConfirmResult(response, resolveResponseMessage(response));
                    }

                    @Override
                    protected void onException(Throwable e) {
                        getView().showConfirmResult(null, resolveThrowableMessage(e));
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
