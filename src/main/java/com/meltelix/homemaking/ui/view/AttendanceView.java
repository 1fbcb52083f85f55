/*
 * Callbacks for an attendance screen. It switches a loading indicator and receives a calendar and
 * attendance data, each paired with an error message.
 */
package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.AttendanceInfoResp;
import com.meltelix.homemaking.widget.calendarview.Calendar;

public interface AttendanceView extends BaseView {
    void showLoading(boolean visible);

    void showCalendar(Calendar calendar, String errorMessage);

    void showAttendance(AttendanceInfoResp attendance, String errorMessage);
}
