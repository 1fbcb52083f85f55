/*
 * Carries the five text fields of a cleaner's comment on an order: booking time, time-slot label,
 * cleaner name, phone and comment text. It has only plain getters and setters and derives nothing.
 * The field names match fields in Work, but no code here links the two types.
 */
package com.meltelix.homemaking.data.bean;

public class WorkComment extends IEntity {

    private String bookTimeStr;
    private String cleanerComment;
    private String cleanerName;
    private String cleanerPhone;
    private String timeTypeStr;

    public String getBookTimeStr() {
        return bookTimeStr;
    }

    public void setBookTimeStr(String bookTimeStr) {
        this.bookTimeStr = bookTimeStr;
    }

    public String getCleanerComment() {
        return cleanerComment;
    }

    public void setCleanerComment(String cleanerComment) {
        this.cleanerComment = cleanerComment;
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

    public String getTimeTypeStr() {
        return timeTypeStr;
    }

    public void setTimeTypeStr(String timeTypeStr) {
        this.timeTypeStr = timeTypeStr;
    }
}
