/*
 * Fetches a page of the current user's past work within a date range. It reads the dates, page
 * number and page size from the view on each call and returns the list or an error through
 * onLoadWorks.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.HistoricalWorkModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IHistoricalWorkView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.kit.retrofit2.response.BaseResponse;

public class HistoricalWorkPresenter extends BasePresenter<HistoricalWorkModelImpl, IHistoricalWorkView> {
	public HistoricalWorkPresenter(@NonNull IHistoricalWorkView view) {
		super(new HistoricalWorkModelImpl(), view);
	}

	public void loadWorks() {
		// Dates travel in a map under the keys startDateStr and endDateStr, while page number and
		// size go as separate arguments. All are read fresh on every call, so the page only
		// changes if the view's getters return new values.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("startDateStr", getView().getStartDate());
		parameter.put("endDateStr", getView().getEndDate());

		getModel().loadWorks(getUsualView().getCurrentUserId(), parameter, getView().getPageNum(), getView().getPageSize(), new DialogObserver<BaseResponse<List<Work>>>(getUsualView().getLoadingDialog(), true) {
			@Override
			protected void onMStart(Disposable disposable) {
				pushDisposable(disposable);
			}

			@Override
			protected void onMError(Throwable e) {
				getView().onLoadWorks(null, getThrowableMessage(e));
			}

			@Override
			protected void onMFinish(Disposable disposable) {
				removeDisposable(disposable);
			}

			@Override
			public void onNext(BaseResponse<List<Work>> baseResp) {
				getView().onLoadWorks(baseResp, getResponseMessage(baseResp));
			}
		});
	}


}
