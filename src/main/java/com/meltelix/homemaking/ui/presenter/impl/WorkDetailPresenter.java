/*
 * Handles one work order's screen: loading its detail, loading its comments page by page and
 * marking it finished. Every request uses the current user id from getUsualView() and the book
 * number from the view, both read at call time. Each reports back to a view method that gets the
 * response with its message, or null with the error's message on failure. Subscriptions go to
 * pushDisposable when they start and to removeDisposable when they end.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.data.bean.WorkComment;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.WorkDetailModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IWorkDetailView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class WorkDetailPresenter extends BasePresenter<WorkDetailModelImpl, IWorkDetailView> {
    public WorkDetailPresenter(@NonNull IWorkDetailView view) {
        super(new WorkDetailModelImpl(), view);
    }

    /**
     * Detail results go to onLoadWorkDetail, and each call issues a new request because nothing is
     * cached here.
     */
    public void loadWorkDetail() {
        getModel().loadWorkDetail(getUsualView().getCurrentUserId(), getView().getBookNo(), new DialogObserver<BaseResponse<Work>>(getUsualView().getLoadingDialog(), true) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onLoadWorkDetail(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse<Work> value) {
                getView().onLoadWorkDetail(value, getResponseMessage(value));
            }
        });
    }

    public void loadWorkComments() {
        // Page number and size come from the view, so the view must update them before asking for
        // the next page. This observer gets no loading dialog, unlike the detail and finish calls.
        getModel().loadWorkComments(getUsualView().getCurrentUserId(), getView().getBookNo(),
                getView().getPageNum(), getView().getPageSize(), new DialogObserver<BaseResponse<List<WorkComment>>>() {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onLoadWorkComments(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse<List<WorkComment>> value) {
                getView().onLoadWorkComments(value, getResponseMessage(value));
            }
        });
    }

    public void finishWork() {
        // Sends the finish request for the same book number. onFinishWork receives a BaseResponse
        // whose payload type is Object.
        getModel().finishWork(getUsualView().getCurrentUserId(), getView().getBookNo(), new DialogObserver<BaseResponse<Object>>(getUsualView().getLoadingDialog(), true) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onFinishWork(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse<Object> value) {
                getView().onFinishWork(value, getResponseMessage(value));
            }
        });
    }
}
