/*
 * Describes one day's clock records for an order, with start and stop status, time text, remark
 * and appeal flag for each. The index field chooses which of the two cards getApplyType examines,
 * and apm chooses the fixed time range that getApplyTime returns.
 */
package com.meltelix.homemaking.data.bean;

import android.text.TextUtils;

public class WorkDay extends IEntity {

    /**
     * Appeal state codes. getApplyType returns only APPEAL_AGREE or APPEAL_REFUSE and never
     * START_APPEAL.
     */
    public static final int START_APPEAL = 10;
    public static final int APPEAL_AGREE = 20;
    public static final int APPEAL_REFUSE = 30;
    public String serveNo;
    public Integer workStartStatus;
    public String workStartStatusStr;
    public String workStartStr;
    public String workStartRemark;
    public Integer hasWorkStartAppeal;
    public Integer workStopStatus;
    public String workStopStatusStr;
    public String workStopStr;
    public String workStopRemark;
    public Integer hasWorkStopAppeal;
    public int apm;

    /**
     * 0为上班卡，其他为下班卡
     */
    public int index = 0;

    /**
     * Takes the start time text when index is 0 and the stop time text otherwise. It returns
     * refuse when that text is null or empty and agree in every other case. Example: index 1 with
     * workStopStr null returns 30.
     */
    public int getApplyType() {
        if (index == 0) {
            if (TextUtils.isEmpty(workStartStr)) {
                return APPEAL_REFUSE;
            } else {
                return APPEAL_AGREE;
            }
        } else {
            if (TextUtils.isEmpty(workStopStr)) {
                return APPEAL_REFUSE;
            } else {
                return APPEAL_AGREE;
            }
        }
    }

    /**
     * An apm of 0 gives the morning range, and any other value, negatives included, gives the
     * afternoon range.
     */
    public String getApplyTime() {
        if (apm == 0) {
            return "8:00-12:00";
        } else {
            return "14:00-18:00";
        }
    }

}
