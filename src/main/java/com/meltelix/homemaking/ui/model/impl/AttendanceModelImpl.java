/*
 * Fetches attendance for one user, either a whole month or a single day, via BaseModel's
 * ApiService. Each call rejects a null observer, runs the request on an IO thread and hands the
 * typed BaseResponse to the observer on the main thread.
 */
package com.meltelix.homemaking.ui.model.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.AttendanceInfoResp;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.IAttendanceModel;
import com.meltelix.homemaking.widget.calendarview.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

public class AttendanceModelImpl extends BaseModel implements IAttendanceModel {
    @Override
    public void getMonthAttendance(String userId, int year, int month, @NonNull DialogObserver<BaseResponse<AttendanceInfoResp>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // Nothing here validates year or month; both are forwarded unchanged.
        getCustomApiService()
                .getMonthAttendanceInfo(userId, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    @Override
    public void getDateAttendanceInfo(String userId, String dateStr, @NonNull DialogObserver<BaseResponse<Calendar>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        // dateStr is forwarded unparsed, and the reply body is typed as the calendar widget's
        // Calendar rather than a separate data bean.
        getCustomApiService()
                .getDateAttendanceInfo(userId, dateStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
