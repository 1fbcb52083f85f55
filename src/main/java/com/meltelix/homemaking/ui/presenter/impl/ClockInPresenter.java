/*
 * Records a clock-in for a service visit. The logged-in user's id from stored preferences, the
 * service number and the location go to the clock-in model, and the response or error is passed to
 * onClockIn.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.ClockInModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IClockInView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class ClockInPresenter extends BasePresenter<ClockInModelImpl, IClockInView> {
	public ClockInPresenter(@NonNull IClockInView view) {
		super(new ClockInModelImpl(), view);
	}

	public void clockIn(String serveNo, LatLng ll) {
		String userId = application.getPreferencesUtils().getString("login_user_id");
		// The observer is created with the loading dialog and the flag true, and the subscription
		// is tracked from its start until it finishes.
		getModel().clockIn(userId, serveNo, ll, new DialogObserver<BaseResponse>(getUsualView().getLoadingDialog(), true) {
			@Override
			public void onNext(BaseResponse baseResp) {
				getView().onClockIn(baseResp, getResponseMessage(baseResp));
			}

			@Override
			protected void onMError(Throwable e) {
				getView().onClockIn(null, getThrowableMessage(e));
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
