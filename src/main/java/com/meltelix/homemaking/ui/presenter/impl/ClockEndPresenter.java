/*
 * Submits the end of a service visit for the logged-in user. It sends the location, the work
 * description and up to six photo URLs through the clock-end model, and reports the response or
 * error to the view's onClockEnd.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.ClockEndModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IServeringView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class ClockEndPresenter extends BasePresenter<ClockEndModelImpl, IServeringView> {
    public ClockEndPresenter(@NonNull IServeringView view) {
        super(new ClockEndModelImpl(), view);
    }

    /**
     * urls must not be null. Slots 0 to 5 are read by key, a missing key yields null from
     * SparseArray, and entries at any other key are never sent. For example, photos only at keys 0
     * and 2 send two URLs and four nulls.
     */
    public void clockEnd(String serveNo, LatLng ll, String workContent, SparseArray<String> urls, boolean isfull) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        getModel().clockEnd(userId, serveNo, ll, workContent,
                urls.get(0), urls.get(1), urls.get(2), urls.get(3), urls.get(4), urls.get(5), new DialogObserver<BaseResponse>(getUsualView().getLoadingDialog(), isfull) {

                    @Override
                    public void onNext(BaseResponse baseResp) {
                        getView().onClockEnd(baseResp, getResponseMessage(baseResp));
                    }

                    @Override
                    protected void onMError(Throwable e) {
                        getView().onClockEnd(null, getThrowableMessage(e));
                    }

                    @Override
                    protected void onMStart(Disposable disposable) {
                        pushDisposable(disposable);
                    }

                    @Override
                    protected void onMFinish(Disposable disposable) {
                        removeDisposable(disposable);
                    }
                });
    }
}
