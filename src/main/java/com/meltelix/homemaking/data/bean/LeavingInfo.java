/*
 * Holds one leave request as plain fields with getters; the times, the day count and the creation
 * date are kept as strings, and status is the only field with a setter.
 */
package com.meltelix.homemaking.data.bean;

import java.io.Serializable;

/**
 * A leave request. It is also the relation object of a swap message, where the applicant's
 * nickName and mobile are filled.
 */
public class LeavingInfo implements Serializable {

    private String applyNo;
    private String createdAtStr;
    private String beginTimeStr;
    private String endTimeStr;
    private String leaveDaysStr;
    private String reason;
    /**
     * This is a plain int code. setStatus is the only way this class offers to change it, so the
     * rest of the object stays as it was filled.
     */
    private int status;
    private String nickName;
    private String mobile;

    public String getApplyNo() {
        return applyNo;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getLeaveDaysStr() {
        return leaveDaysStr;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }
}
