package com.meltelix.homemaking.widget.pickview;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A wheel of days, each at midnight, from a first day to a last day (today alone until
 * setDateRange is called).
 */
public class WheelDatePicker extends WheelPicker {
    /**
     * days.get(i) is the date for row i; it must stay in the same order as the adapter's names.
     */
    private final List<Date> days = new ArrayList<>();
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("M月d日 EEE", Locale.CHINA);
    private OnDaySelectedListener onDaySelectedListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Date today = new Date();
        // Until setDateRange is called the wheel holds only today, so getCurrentDate works right
        // after construction.
        setDateRange(today, today);
    }

    /**
     * Fills the wheel with every day from minDate's day through maxDate's day and selects the
     * first.
     */
    public void setDateRange(Date minDate, Date maxDate) {
        days.clear();
        List<String> names = new ArrayList<>();
        Calendar day = startOfDay(minDate);
        Calendar last = startOfDay(maxDate);
        // Both ends are included. If maxDate's day comes before minDate's, the wheel is left with
        // no rows.
        while (!day.after(last)) {
            days.add(day.getTime());
            // Today is labelled by name; other days show month, day and weekday.
            names.add(DateUtils.isToday(day.getTimeInMillis()) ? "今天" : dayFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // setAdapter reselects row 0 through getDefaultItemPosition and drops any earlier
        // selection.
        setAdapter(new Adapter(names));
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.onDaySelectedListener = listener;
    }

    /**
     * The selected day, at midnight.
     */
    public Date getCurrentDate() {
        return days.get(getCurrentItemPosition());
    }

    /**
     * Row of the day the date falls on, or -1 when that day is not on the wheel.
     */
    public int findIndexOfDate(Date date) {
        // Date.equals compares milliseconds, so the argument is normalised to midnight the same
        // way the stored days were.
        return days.indexOf(startOfDay(date).getTime());
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    protected String getFormattedValue(Object value) {
        // Row labels are already formatted in setDateRange.
        return String.valueOf(value);
    }

    @Override
    protected void onItemSelected(int position, Object item) {
        if (onDaySelectedListener != null) {
            // dayName is the row's label; dayDate is the same day at midnight.
            onDaySelectedListener.onDaySelected(this, position, (String) item, days.get(position));
        }
    }

    @Override
    protected void onItemCurrentScroll(int position, Object item) {
    }

    @Override
    public int getDefaultItemPosition() {
        return 0;
    }

    public interface OnDaySelectedListener {
        void onDaySelected(WheelDatePicker picker, int position, String dayName, Date dayDate);
    }
}
