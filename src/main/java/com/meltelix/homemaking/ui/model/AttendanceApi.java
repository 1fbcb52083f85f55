/*
 * Loads a user's attendance, either one month's summary or a single calendar day. Both methods
 * check the observer and create a new service with the current base URL and token. They subscribe
 * on the IO scheduler and deliver on the main thread.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.AttendanceInfoResp;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.widget.calendarview.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 考勤相关的接口
 */
public class AttendanceApi extends BaseApi {

    /**
     * year and month are forwarded as given; there is no range check here.
     */
    public void loadAttendance(String userId, int year, int month, @NonNull LoadingObserver<BaseResponse<AttendanceInfoResp>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .getMonthAttendance(userId, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * date is sent unchanged as a string, and its format is not checked here.
     */
    public void loadCalendar(String userId, String date, @NonNull LoadingObserver<BaseResponse<Calendar>> observer) {
        requireNonNull(observer, "Observer can't be null.");
        createService()
                .getCalendarDay(userId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
