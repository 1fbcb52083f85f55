/*
 * Loads one page of past works for a date range. The start and end dates, page index and page size
 * all come from the view, and the user id comes from the dialog host. The request goes through a
 * HistoricalWorkApi model with the dates packed into a map. The reply or error reaches
 * showWorkList with a resolved message, and the request's disposable is registered while it runs.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.HistoricalWorkApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.WorkListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.kit.retrofit2.response.BaseResponse;

public class HistoricalWorkPresenter extends BasePresenter<HistoricalWorkApi, WorkListView> {

    public HistoricalWorkPresenter(@NonNull WorkListView view) {
        super(new HistoricalWorkApi(), view);
    }

    public void loadWorks() {
        // The map keys are the names the model receives for the range; the date strings are passed
        // exactly as the view returns them.
        Map<String, String> map = new HashMap<>();
        map.put("startDateStr", getView().getStartDate());
        map.put("endDateStr", getView().getEndDate());
        // The page index and page size are read from the view on each call, so paging is driven by
        // the view's own state.
        getModel().listWorks(getDialogHost().getCurrentUserId(), map
                , getView().getPageIndex(), getView().getPageSize()
                , new LoadingObserver(getDialogHost().getDialog(), true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    protected void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // A null response tells the view that the page could not be loaded.
                        getView().showWorkList(null, resolveThrowableMessage(e));
                    }

                    @Override
                    protected void onFinish(Disposable disposable) {
                        removeDisposable(disposable);
                    }

                    public void handleResponse(BaseResponse<List<Work>> response) {
                        // Server failure also arrives here; the view checks the response before it
                        // reads the list.
                        getView().showWorkList(response, resolveResponseMessage(response));
                    }
                });
    }
}
