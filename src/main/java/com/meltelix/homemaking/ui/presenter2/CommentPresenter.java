/*
 * Checks the comment text from the view and, when it is long enough, posts it through a CommentApi
 * model together with the book number from the view. Unlike most presenters here, it takes the
 * user id from the dialog host and not from stored preferences, so initialize's app is not read.
 * The reply or error goes to showCommentResult with a resolved message.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.CommentApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.CommentView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Posts a comment on a work for the user id supplied by the dialog host.
 */
public class CommentPresenter extends BasePresenter<CommentApi, CommentView> {

    public CommentPresenter(@NonNull CommentView view) {
        super(new CommentApi(), view);
    }

    public void commentWork() {
        String comment = getView().getComment();
        // A null or shorter than 10 character comment skips the request and only calls
        // onCommentTooShort.
        if (comment == null || comment.length() < 10) {
            // No request is built and no dialog host is needed on this path.
            getView().onCommentTooShort();
        } else {
            // The length check counts Java chars, so a comment of 10 chars passes while one of 9
            // calls onCommentTooShort.
            getModel().commentWork(getDialogHost().getCurrentUserId(), getView().getBookNo(), comment
                    , new LoadingObserver(getDialogHost().getDialog(), true) {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }

                        @Override
                        protected void onStart(Disposable disposable) {
                            // Registers the request so detachView can dispose it; onFinish removes
                            // it again.
                            addDisposable(disposable);
                        }

                        @Override
                        protected void onException(Throwable e) {
                            // A null response tells the view that the comment was not confirmed.
                            getView().showCommentResult(null, resolveThrowableMessage(e));
                        }

                        @Override
                        protected void onFinish(Disposable disposable) {
                            removeDisposable(disposable);
                        }

                        public void handleResponse(BaseResponse<Object> response) {
                            // The message is the server's msg, with a fixed fallback when msg is
                            // empty.
                            getView().showCommentResult(response, resolveResponseMessage(response));
                        }
                    });
        }
    }

}
