/*
 * Fetches messages and notices, answers swap requests and loads notice details for the user stored
 * in preferences, and reports each outcome to a MessageView. Each call hands a LoadingObserver to
 * the MessageApi model and tracks its disposable from start to finish. List results go to
 * showMessages and single results to showMessageResult. In every case a failure sends a null
 * response with a message taken from the throwable.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.MessageApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.MessageView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class MessagePresenter extends BasePresenter<MessageApi, MessageView> {
    public MessagePresenter(@NonNull MessageView messageView) {
        super(new MessageApi(), messageView);
    }

    /**
     * messageType goes to listMessages unchanged. The result arrives in the same showMessages
     * callback that loadNotices uses, so a view that starts both calls cannot tell from the
     * callback which list arrived.
     */
    public void loadMessages(int messageType) {
        // The user id is read from the "login_user_id" preference, not from DialogHost.
        String userId = app.getPreferences().getString("login_user_id");
        getModel().listMessages(userId, messageType, new LoadingObserver<BaseResponse<List<MessageInfo>>>(getDialogHost().getDialog(), true) {
            @Override
            protected void onStart(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            protected void onException(Throwable e) {
                // A null response signals failure here, so the view has to handle null before it
                // reads the list.
                getView().showMessages(null, resolveThrowableMessage(e));
            }

            @Override
            protected void onFinish(Disposable disposable) {
                removeDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseResponse<List<MessageInfo>> response) {
                getView().showMessages(response, resolveResponseMessage(response));
            }
        });
    }

    /**
     * Notices need only the user id, and they reach the view through showMessages just as typed
     * messages do.
     */
    public void loadNotices() {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().listNotices(userId, new LoadingObserver<BaseResponse<List<MessageInfo>>>(getDialogHost().getDialog(), true) {
            @Override
            protected void onStart(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            protected void onException(Throwable e) {
                getView().showMessages(null, resolveThrowableMessage(e));
            }

            @Override
            protected void onFinish(Disposable disposable) {
                removeDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseResponse<List<MessageInfo>> response) {
                getView().showMessages(response, resolveResponseMessage(response));
            }
        });
    }

    /**
     * applyNo and optEnum go to the model unchanged, and the outcome is delivered through the
     * shared showMessageResult callback as a raw BaseResponse.
     */
    public void answerSwap(String applyNo, int optEnum) {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().answerSwap(userId, applyNo, optEnum, new LoadingObserver<BaseResponse>(getDialogHost().getDialog(), true) {
            @Override
            protected void onStart(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            protected void onException(Throwable e) {
                getView().showMessageResult(null, resolveThrowableMessage(e));
            }

            @Override
            protected void onFinish(Disposable disposable) {
                removeDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                getView().showMessageResult(response, resolveResponseMessage(response));
            }
        });
    }

    /**
     * Shares showMessageResult with answerSwap, so the view gets an untyped BaseResponse and must
     * know which of the two requests it made to read the payload.
     */
    public void loadNoticeDetail(String noticeNo) {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().getNoticeDetail(userId, noticeNo, new LoadingObserver<BaseResponse>(getDialogHost().getDialog(), true) {
            @Override
            protected void onStart(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            protected void onException(Throwable e) {
                // On failure the response is null and only the throwable's message is delivered.
                getView().showMessageResult(null, resolveThrowableMessage(e));
            }

            @Override
            protected void onFinish(Disposable disposable) {
                removeDisposable(disposable);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                getView().showMessageResult(response, resolveResponseMessage(response));
            }
        });
    }
}
