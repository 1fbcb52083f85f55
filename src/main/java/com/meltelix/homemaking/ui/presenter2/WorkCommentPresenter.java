/*
 * Loads one page of work comments for a service number and passes the result or the failure to a
 * WorkCommentView. The user id comes from DialogHost. The service number, page number and page
 * size are read from the view on every call. The request's disposable is tracked from start to
 * finish like the other presenters.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.WorkComment;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.WorkCommentApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.WorkCommentView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class WorkCommentPresenter extends BasePresenter<WorkCommentApi, WorkCommentView> {
    public WorkCommentPresenter(@NonNull WorkCommentView view) {
        super(new WorkCommentApi(), view);
    }

    public void loadWorkComments() {
        String userId = getDialogHost().getCurrentUserId();
        String serveNo = getView().getServeNo();
        // The paging values come from the view, so the view decides which page comes next. The
        // presenter keeps no page counter of its own.
        int page = getView().getPageNum();
        int pageSize = getView().getPageSize();
        // This LoadingObserver uses the no-argument constructor, unlike the other presenters here,
        // which pass the host's dialog and true.
        getModel().listWorkComments(userId, serveNo, page, pageSize, new LoadingObserver<BaseResponse<List<WorkComment>>>() {
            @Override
            protected void onStart(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            protected void onException(Throwable e) {
                // On failure the view receives a null response and the throwable's message.
                getView().showWorkComments(null, resolveThrowableMessage(e));
            }

            @Override
            protected void onFinish(Disposable disposable) {
                removeDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseResponse<List<WorkComment>> response) {
                getView().showWorkComments(response, resolveResponseMessage(response));
            }
        });
    }
}
