/*
 * Validates and submits the user's written review of a booking. It takes the text, booking number
 * and user id from the views and reports the server's answer through onCommentWork.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.CommentModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ICommentView;

import io.reactivex.disposables.Disposable;

import jsc.kit.retrofit2.response.BaseResponse;

public class CommentPresenter extends BasePresenter<CommentModelImpl, ICommentView> {
	public CommentPresenter(@NonNull ICommentView view) {
		super(new CommentModelImpl(), view);
	}

	public void commentWork() {
		String comment = getView().getComment();
		// A null comment, or text shorter than ten characters, is rejected locally without a
		// request. For example, a nine-character comment triggers invalidComment, while a
		// ten-character one is sent.
		if (comment == null || comment.length() < 10) {
			getView().invalidComment();
		} else {
			getModel().commentWork(getUsualView().getCurrentUserId(), getView().getBookNo(), comment, new DialogObserver<BaseResponse<Object>>(getUsualView().getLoadingDialog(), true) {
				@Override
				protected void onMStart(Disposable disposable) {
					pushDisposable(disposable);
				}

				@Override
				protected void onMError(Throwable e) {
					getView().onCommentWork(null, getThrowableMessage(e));
				}

				@Override
				protected void onMFinish(Disposable disposable) {
					removeDisposable(disposable);
				}

				@Override
				public void onNext(BaseResponse<Object> baseResp) {
					getView().onCommentWork(baseResp, getResponseMessage(baseResp));
				}
			});
		}
	}
}
