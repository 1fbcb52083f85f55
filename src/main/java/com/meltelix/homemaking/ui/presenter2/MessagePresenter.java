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

    public void loadMessages(int pageIndex) {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().listMessages(userId, pageIndex, new LoadingObserver<BaseResponse<List<MessageInfo>>>(getUsualView().getDialog(), true) {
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

    public void loadAllMessages() {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().listUnreadMessages(userId, new LoadingObserver<BaseResponse<List<MessageInfo>>>(getUsualView().getDialog(), true) {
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

    public void sendMessage(String content, int receiverId) {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().sendMessage(userId, content, receiverId, new LoadingObserver<BaseResponse>(getUsualView().getDialog(), true) {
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

    public void deleteMessage(String messageId) {
        String userId = app.getPreferences().getString("login_user_id");
        getModel().deleteMessage(userId, messageId, new LoadingObserver<BaseResponse>(getUsualView().getDialog(), true) {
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
}
