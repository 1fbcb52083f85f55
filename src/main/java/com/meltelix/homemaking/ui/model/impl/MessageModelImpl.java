/*
 * Covers the message server calls: listing messages by type, listing notices, loading one notice
 * by number and answering a swap application. Each rejects a null observer, runs the request on an
 * IO thread and delivers the BaseResponse on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.IMessageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public class MessageModelImpl extends BaseModel implements IMessageModel {
    @Override
    public void recMeeeageLists(String userId, int msgType, @NonNull DialogObserver<BaseResponse<List<MessageInfo>>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // msgType is forwarded unchecked; the reply uses the same List of MessageInfo type that
        // loadNoticeLists returns.
        getCustomApiService()
                .recMessageLists(userId, msgType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Accepts or rejects a swap application; optEnum is passed straight through.
     */
    @Override
    public void handleMessage(String userId, String applyNo, int optEnum, @NonNull DialogObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // Routed to ApiService.swapMessage, with the application identified by applyNo.
        getCustomApiService()
                .swapMessage(userId, applyNo, optEnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void loadMessageInfo(String userId, String noticeNo, @NonNull DialogObserver<BaseResponse> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // noticeNo selects the notice; the reply body is left untyped, unlike the two list calls.
        getCustomApiService()
                .loadMessageInfo(userId, noticeNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void loadNoticeLists(String userId, @NonNull DialogObserver<BaseResponse<List<MessageInfo>>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // Takes only userId, so no paging or type filter is sent.
        getCustomApiService()
                .loadNoticeList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
