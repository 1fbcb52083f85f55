package com.meltelix.homemaking.widget.calendarview;

import com.meltelix.homemaking.data.bean.WorkDay;

import java.io.Serializable;
import java.util.Locale;

/**
 * One day of the attendance calendar. The server sends bookTimeStr ("yyyy-MM-dd") and the two
 * half-day records; year, month, day and the day's mark are worked out on the phone.
 */
public class Calendar implements Serializable {
    /**
     * Punch status of a missed punch, as the day card treats it.
     */
    public static final int PUNCH_MISSED = 20;
    /**
     * Punch status of a punch on time.
     */
    public static final int PUNCH_NORMAL = 10;

    /**
     * No mark: no attendance record for the day.
     */
    public static final int SCHEME_NONE = 0;
    /**
     * Every punch of the day is normal.
     */
    public static final int SCHEME_NORMAL = 1;
    /**
     * Some punch has a status other than normal or missed (late, early).
     */
    public static final int SCHEME_ABNORMAL = 2;
    /**
     * Some punch was missed; this outranks abnormal.
     */
    public static final int SCHEME_MISSED = 3;

    public String bookTimeStr;
    public WorkDay amAttendance;
    public WorkDay pmAttendance;

    /**
     * transient: these are not serialized. The date is read from bookTimeStr again, and the mark
     * stays SCHEME_NONE until setSchemes runs.
     */
    private transient int year;
    private transient int month;
    private transient int day;
    private transient int scheme;

    public Calendar() {
    }

    /**
     * @param month 1-12
     */
    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // Locale.US keeps the digits ASCII, and the padding makes month 3, day 5 read "03" and
        // "05", matching the keys CalendarView looks up.
        this.bookTimeStr = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public String getBookTimeStr() {
        return bookTimeStr;
    }

    /**
     * Reads year, month and day from bookTimeStr the first time they are needed.
     */
    private void parseDate() {
        // year 0 means not yet parsed. A bookTimeStr not in yyyy-MM-dd form makes the parsing
        // throw.
        if (year == 0 && bookTimeStr != null) {
            String[] parts = bookTimeStr.split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
        }
    }

    public int getYear() {
        parseDate();
        return year;
    }

    /**
     * @return 1-12
     */
    public int getMonth() {
        parseDate();
        return month;
    }

    public int getDay() {
        parseDate();
        return day;
    }

    public int getScheme() {
        return scheme;
    }

    /**
     * Works out the day's mark from the statuses of its punches (see the SCHEME_ constants). A
     * punch without a status adds nothing.
     */
    public void setSchemes() {
        parseDate();
        // Reset first, so a second call does not keep an old mark.
        scheme = SCHEME_NONE;
        for (WorkDay workDay : new WorkDay[]{amAttendance, pmAttendance}) {
            if (workDay == null) continue;
            // Math.max ranks the marks: a missed morning punch and a normal afternoon give
            // SCHEME_MISSED.
            scheme = Math.max(scheme, schemeOf(workDay.workStartStatus));
            scheme = Math.max(scheme, schemeOf(workDay.workStopStatus));
        }
    }

    private static int schemeOf(Integer status) {
        if (status == null) return SCHEME_NONE;
        // status is an Integer. Comparing it with an int constant unboxes it, so this compares
        // values.
        if (status == PUNCH_MISSED) return SCHEME_MISSED;
        return status == PUNCH_NORMAL ? SCHEME_NORMAL : SCHEME_ABNORMAL;
    }

    /**
     * Same day, whatever the marks.
     */
    public boolean isSameDay(Calendar other) {
        // Compares the parsed fields, not the strings or the records.
        return other != null && getYear() == other.getYear() && getMonth() == other.getMonth() && getDay() == other.getDay();
    }
}
