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
     * Lists messages for the given page; the page number is passed through without any range
     * check.
     */
    public void listMessages(String userId, int page, @NonNull LoadingObserver<BaseResponse<List<MessageInfo>>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .listMessages(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Despite the method name, this calls the service's applySwap endpoint with the house and the
     * type.
     */
    public void sendMessage(String userId, String houseId, int type, @NonNull LoadingObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .applySwap(userId, houseId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Despite the method name, this calls getNoticeDetail with the message id.
     */
    public void deleteMessage(String userId, String messageId, @NonNull LoadingObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .getNoticeDetail(userId, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Calls listNotices for the user and returns the result as a list of MessageInfo.
     */
    public void listUnreadMessages(String userId, @NonNull LoadingObserver<BaseResponse<List<MessageInfo>>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .listNotices(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
