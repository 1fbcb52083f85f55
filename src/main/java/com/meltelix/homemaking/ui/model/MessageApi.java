/*
 * Lists messages and notices, fetches one notice and answers shift swap requests. Every method
 * checks the observer first, then builds a fresh service with the stored base URL and token. The
 * call runs on the IO scheduler and the result is delivered on the main thread, so observer
 * callbacks can update views.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.ui.LoadingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 消息相关接口
 */
public class MessageApi extends BaseApi {

    /**
     * Lists the messages of the given type; the type is passed through without any check.
     */
    public void listMessages(String userId, int messageType, @NonNull LoadingObserver<BaseResponse<List<MessageInfo>>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .listMessages(userId, messageType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Answers a swap request: optEnum 20 agrees, 21 refuses.
     */
    public void answerSwap(String userId, String applyNo, int optEnum, @NonNull LoadingObserver<BaseResponse> observer) {
        // optEnum is forwarded without a check, so any value reaches the server as it is.
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .answerSwap(userId, applyNo, optEnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Loads the detail of one notice.
     */
    public void getNoticeDetail(String userId, String noticeNo, @NonNull LoadingObserver<BaseResponse> observer) {
        // The result is an untyped BaseResponse, so callers must read the notice body without a
        // declared data type.
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .getNoticeDetail(userId, noticeNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Unlike listMessages, no message type is sent, yet the results use the same MessageInfo list
     * type.
     */
    public void listNotices(String userId, @NonNull LoadingObserver<BaseResponse<List<MessageInfo>>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .listNotices(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
