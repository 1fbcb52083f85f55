/*
 * Holds one service order's data (order numbers, booking time and slot, cleaner, contact address
 * and coordinates, start and stop times) and derives display labels from it. getWorkStatus maps
 * the numeric status to a label and an ARGB color, and getCheckStatus puts the not-yet-viewed
 * state (hasCheck 0) ahead of that mapping. getWorkStatusType and getAttendanceType pick the next
 * clock action from whether workStart and workStop are still zero. The getters and setters carry
 * no logic, so status, hasCheck and the timestamps must be set before any label is asked for.
 */
package com.meltelix.homemaking.data.bean;

import android.util.Pair;

public class Work extends IEntity {

    /**
     * Status codes compared in getWorkStatus. Both cancel codes, 90 and 91, map to the one
     * cancelled label, and any value not listed falls to the unknown default.
     */
    public static final int STATUS_CREATE = 10;//已创建
    public static final int STATUS_ARRANGED = 20;//已排班
    public static final int STATUS_SERVICED = 30;//已服务
    public static final int STATUS_INVALID_CANCEL = 91;//失效取消
    public static final int STATUS_NORMAL_CANCEL = 90;//正常取消

    private int status;
    private String serveNo;//工单号

    private String bookNo;
    private long bookTime;
    private String bookTimeStr;//预约时间
    private int timeType;
    private String timeTypeStr;//时段
    private String cardName;
    private String smallCategoryName;
    private String remark;

    private String cleanerId;
    private String cleanerName;
    private String cleanerPhone;
    private String cleanerComment;

    private String linkman;
    private String addressTelephone;
    private String fullAddress;
    /**
     * Both coordinate pairs start as the string "0.00" rather than null, so getLatLng gives
     * "0.00,0.00" when nothing has been set.
     */
    private String lat = "0.00";
    private String lng = "0.00";

    /**
     * A zero in workStart or workStop means that clock event has not happened yet.
     * getWorkStatusType and getAttendanceType depend on this.
     */
    private long workStart;
    private int workStartStatus;
    private String workStartStatusStr;//服务前状态
    private long workStop;
    private int workStopStatus;
    private String workStopStatusStr;//服务后状态

    private int hasLog;
    /**
     * A value of 0 means the order has not been viewed. getCheckStatus shows that state in place
     * of the order status.
     */
    private int hasCheck;
    private String comment;

    private String amapLat = "0.00";
    private String amapLng = "0.00";

    public void setHasLog(int hasLog) {
        this.hasLog = hasLog;
    }

    public int getHasLog() {
        return hasLog;
    }

    public String getServeNo() {
        return serveNo;
    }

    public void setServeNo(String serveNo) {
        this.serveNo = serveNo;
    }

    public String getBookNo() {
        return bookNo;
    }

    public void setBookNo(String bookNo) {
        this.bookNo = bookNo;
    }

    public long getBookTime() {
        return bookTime;
    }

    public void setBookTime(long bookTime) {
        this.bookTime = bookTime;
    }

    public String getBookTimeStr() {
        return bookTimeStr;
    }

    public void setBookTimeStr(String bookTimeStr) {
        this.bookTimeStr = bookTimeStr;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getTimeTypeStr() {
        return timeTypeStr;
    }

    public void setTimeTypeStr(String timeTypeStr) {
        this.timeTypeStr = timeTypeStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(int hasCheck) {
        this.hasCheck = hasCheck;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCleanerId() {
        return cleanerId;
    }

    public void setCleanerId(String cleanerId) {
        this.cleanerId = cleanerId;
    }

    public String getCleanerName() {
        return cleanerName;
    }

    public void setCleanerName(String cleanerName) {
        this.cleanerName = cleanerName;
    }

    public String getCleanerPhone() {
        return cleanerPhone;
    }

    public void setCleanerPhone(String cleanerPhone) {
        this.cleanerPhone = cleanerPhone;
    }

    public String getCleanerComment() {
        return cleanerComment;
    }

    public void setCleanerComment(String cleanerComment) {
        this.cleanerComment = cleanerComment;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getAddressTelephone() {
        return addressTelephone;
    }

    public void setAddressTelephone(String addressTelephone) {
        this.addressTelephone = addressTelephone;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public long getWorkStart() {
        return workStart;
    }

    public void setWorkStart(long workStart) {
        this.workStart = workStart;
    }

    public int getWorkStartStatus() {
        return workStartStatus;
    }

    public void setWorkStartStatus(int workStartStatus) {
        this.workStartStatus = workStartStatus;
    }

    public String getWorkStartStatusStr() {
        return workStartStatusStr;
    }

    public void setWorkStartStatusStr(String workStartStatusStr) {
        this.workStartStatusStr = workStartStatusStr;
    }

    public long getWorkStop() {
        return workStop;
    }

    public void setWorkStop(long workStop) {
        this.workStop = workStop;
    }

    public int getWorkStopStatus() {
        return workStopStatus;
    }

    public void setWorkStopStatus(int workStopStatus) {
        this.workStopStatus = workStopStatus;
    }

    public String getWorkStopStatusStr() {
        return workStopStatusStr;
    }

    public void setWorkStopStatusStr(String workStopStatusStr) {
        this.workStopStatusStr = workStopStatusStr;
    }

    /**
     * While hasCheck is 0, returns a "to be viewed" label in the same color as the in-service
     * state. Any other value, negatives included, defers to getWorkStatus. Example: hasCheck 1
     * with status 30 gives the completed label in the grey default color.
     */
    public Pair<String, Integer> getCheckStatus() {
        String text;
        int color;
        if (hasCheck == 0) {
            text = "待查看";
            color = 0xFF00BA86;
        } else {
            return getWorkStatus();
        }
        return new Pair<>(text, color);
    }

    /**
     * Starts from an "unknown status" label in grey, and only the arranged case (20) changes the
     * color, so created, serviced and cancelled orders stay grey. Example: status 91 falls through
     * the shared case into the cancelled label.
     */
    public Pair<String, Integer> getWorkStatus() {
        String text = "未知状态";
        int color = 0xFF666666;
        switch (status) {
            case Work.STATUS_ARRANGED:
                text = "服务中";
                color = 0xFF00BA86;
                break;
            case Work.STATUS_SERVICED:
                text = "已完成";
                break;
            case Work.STATUS_CREATE:
                text = "待服务";
                break;
            case Work.STATUS_INVALID_CANCEL://失效取消
            case Work.STATUS_NORMAL_CANCEL://正常取消
                text = "已取消";
                break;
        }
        return new Pair<>(text, color);
    }

    /**
     * Joins the raw lat and lng strings with a comma. The amap pair is not used here.
     */
    public String getLatLng() {
        return lat + "," + lng;
    }

    public void setAmapLat(String amapLat) {
        this.amapLat = amapLat;
    }

    public void setAmapLng(String amapLng) {
        this.amapLng = amapLng;
    }

    public String getAmapLat() {
        return amapLat;
    }

    public String getAmapLng() {
        return amapLng;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns 0 before clock-in, 1 after clock-in but before clock-out, and -1 once both
     * timestamps are set. workStop is read only when workStart is non-zero, so a stop time without
     * a start time still returns 0.
     */
    public int getWorkStatusType() {
        if (workStart == 0) {
            return 0;
        } else if (workStop == 0) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Uses the same branches as getWorkStatusType and returns the clock-in card label, the
     * clock-out card label, or an empty string once both times are set.
     */
    public String getAttendanceType() {
        if (workStart == 0) {
            return "上班卡";
        } else if (workStop == 0) {
            return "下班卡";
        } else {
            return "";
        }
    }

    public String getCardName() {
        return cardName;
    }

    public String getSmallCategoryName() {
        return smallCategoryName;
    }

    public void setSmallCategoryName(String smallCategoryName) {
        this.smallCategoryName = smallCategoryName;
    }
}
