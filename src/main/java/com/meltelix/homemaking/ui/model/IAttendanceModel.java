/*
 * Attendance lookups that return nothing directly and report through a non-null callback: a whole
 * month by numeric year and month, or one day by date string.
 */
package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.AttendanceInfoResp;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.widget.calendarview.Calendar;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IAttendanceModel {

    void getMonthAttendance(String userId, int year, int month, @NonNull DialogObserver<BaseResponse<AttendanceInfoResp>> callback);

    void getDateAttendanceInfo(String userId, String date, @NonNull DialogObserver<BaseResponse<Calendar>> callback);
}
