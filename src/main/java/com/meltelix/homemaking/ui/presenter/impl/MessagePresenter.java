/*
 * Drives the message screen: it fetches message and notice lists, answers an application and loads
 * a single notice. Each method reads the logged-in user id from preferences and calls the model
 * with a DialogObserver on the view's loading dialog. Each observer tracks its Disposable from
 * onMStart to onMFinish. The two list loads report through onMessageList and the other two through
 * onSwapResp, with a null response and the error's message on failure.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.MessageModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IMessageView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class MessagePresenter extends BasePresenter<MessageModelImpl, IMessageView> {
    public MessagePresenter(@NonNull IMessageView view) {
        super(new MessageModelImpl(), view);
    }

    /**
     * Fetches messages of the given type. The observer is built first and then handed to
     * recMeeeageLists, which works the same as passing it inline.
     */
    public void recMessageLists(int type) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        DialogObserver<BaseResponse<List<MessageInfo>>> observer = new DialogObserver<BaseResponse<List<MessageInfo>>>(getUsualView().getLoadingDialog(), true) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onMessageList(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            // onNext takes a raw BaseResponse, so the list payload reaches the view without its
            // generic type.
            @Override
            public void onNext(BaseResponse value) {
                getView().onMessageList(value, getResponseMessage(value));
            }
        };
        getModel().recMeeeageLists(userId,type, observer);
    }

    /**
     * Loads the user's notices with no type or paging argument and reuses onMessageList, so the
     * view receives them the same way as messages.
     */
    public void loadNoticeLists() {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        getModel().loadNoticeLists(userId, new DialogObserver<BaseResponse<List<MessageInfo>>>(getUsualView().getLoadingDialog(), true) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onMessageList(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse value) {
                getView().onMessageList(value, getResponseMessage(value));
            }
        });
    }
    /**
     * Passes applyNo and the accept int to handleMessage as given, with no range check here.
     */
    public void handlerMessageInfo(String applyNo,int accept) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        getModel().handleMessage(userId,applyNo,accept, new DialogObserver<BaseResponse>(getUsualView().getLoadingDialog(), true) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onSwapResp(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse value) {
                getView().onSwapResp(value, getResponseMessage(value));
            }
        });
    }

    /**
     * Loads one notice by noticeNo and reports through onSwapResp, the same callback as
     * handlerMessageInfo, so both replies arrive at one view method.
     */
    public void loadMessageInfo(String noticeNo) {
        String userId = application.getPreferencesUtils().getString("login_user_id");
        getModel().loadMessageInfo(userId,noticeNo, new DialogObserver<BaseResponse>(getUsualView().getLoadingDialog(), true) {
            @Override
            protected void onMStart(Disposable d) {
                pushDisposable(d);
            }

            @Override
            protected void onMError(Throwable e) {
                getView().onSwapResp(null, getThrowableMessage(e));
            }

            @Override
            protected void onMFinish(Disposable d) {
                removeDisposable(d);
            }

            @Override
            public void onNext(BaseResponse value) {
                getView().onSwapResp(value, getResponseMessage(value));
            }
        });
    }
}
