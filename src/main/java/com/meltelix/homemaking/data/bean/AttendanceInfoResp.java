/*
 * Holds the monthly attendance response: counts, a leave-day value and per-day Calendar entries.
 */
package com.meltelix.homemaking.data.bean;

import com.meltelix.homemaking.widget.calendarview.Calendar;

import java.util.List;

public class AttendanceInfoResp {

    public int abnormalNum;
    public String leaveDay;

    public int noneNum;
    public List<Calendar> dayVoList;
}
