/*
 * A week-day row sits above a ViewPager whose page i shows month minMonthIndex + i. Paging calls
 * onMonthPaged, which reports the month and selects a day, and taps in a MonthView select through
 * the same selectDay path. The selection and the marks live on this outer view and are read by
 * each MonthView as it draws, so a change only needs invalidateMonths. The marks shown are
 * whatever getScheme already holds on the Calendars passed to setSchemeDate.
 */
package com.meltelix.homemaking.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.homemaking.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month calendar: a week-day header over month pages that can be swiped between the months of the
 * range. Days with a mark (setSchemeDate) get a coloured dot, the selected day a filled circle
 * and today a theme-coloured number. Months are 1-12 throughout; weeks start on Sunday.
 */
public class CalendarView extends LinearLayout {
    /**
     * Sunday comes first, matching the offset MonthView takes from DAY_OF_WEEK minus SUNDAY.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows fit any month: 31 days starting on Saturday fill cells 6 through 36, which are rows
     * 0 to 5.
     */
    private static final int ROWS = 6;

    private final ViewPager monthPager;
    private final Calendar currentDay;
    private Calendar selectedCalendar;
    /**
     * First and last month of the range, as year * 12 + month - 1.
     */
    private int minMonthIndex;
    private int maxMonthIndex;
    /**
     * Marked days are keyed by their yyyy-MM-dd string, the same key new Calendar(y, m, d) builds.
     */
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangeListener onMonthChangeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int themeColor;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        themeColor = ContextCompat.getColor(context, R.color.theme_color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));

        java.util.Calendar now = java.util.Calendar.getInstance();
        // java.util.Calendar months are 0-based, so 1 is added to keep this view's 1-12 months.
        currentDay = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selectedCalendar = currentDay;
        // Until setRange is called, the adapter has one page: the current month.
        minMonthIndex = maxMonthIndex = monthIndex(currentDay.getYear(), currentDay.getMonth());

        LinearLayout weekBar = new LinearLayout(context);
        for (String weekDay : WEEK_DAYS) {
            TextView label = new TextView(context);
            label.setText(weekDay);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.parseColor("#999999"));
            // Zero width with weight 1 splits the row into seven equal columns, lining up with the
            // seven columns of MonthView.
            weekBar.addView(label, new LayoutParams(0, dp(32), 1f));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthPager = new ViewPager(context);
        monthPager.setAdapter(new MonthAdapter());
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page position is turned back into a month index by adding the start of the
                // range.
                onMonthPaged(minMonthIndex + position);
            }
        });
        // The pager is fixed at six 44dp rows, so each MonthView cell is 44dp tall.
        addView(monthPager, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44) * ROWS));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static int monthIndex(int year, int month) {
        // Year y, month m becomes y * 12 + m - 1, so December and the following January are
        // consecutive. index / 12 and index % 12 + 1 undo it.
        return year * 12 + month - 1;
    }

    /**
     * Limits paging to the months from minMonth of minYear through maxMonth of maxYear. Months
     * outside 1-12 roll over into the neighbouring year, so month 0 is December of the year
     * before. Without a range only the current month is shown.
     */
    public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        minMonthIndex = monthIndex(minYear, minMonth);
        maxMonthIndex = monthIndex(maxYear, maxMonth);
        // Notifying first makes the pager recount its pages and, through POSITION_NONE, rebuild
        // them before the jump.
        monthPager.getAdapter().notifyDataSetChanged();
        // Keeps the selected day's month on screen, or the nearer end of the range when that month
        // falls outside it.
        monthPager.setCurrentItem(pageOf(selectedCalendar), false);
    }

    /**
     * Page showing the calendar's month, or the nearest end of the range.
     */
    private int pageOf(Calendar calendar) {
        int index = monthIndex(calendar.getYear(), calendar.getMonth());
        // The index is clamped into the range, then the start is subtracted: with indices 100 to
        // 105, a month of 110 gives page 5 and one of 90 gives page 0.
        return Math.max(minMonthIndex, Math.min(index, maxMonthIndex)) - minMonthIndex;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public int getCurYear() {
        return currentDay.getYear();
    }

    public int getCurMonth() {
        return currentDay.getMonth();
    }

    /**
     * Today.
     */
    public Calendar getCurrentDay() {
        return currentDay;
    }

    public Calendar getSelectedCalendar() {
        return selectedCalendar;
    }

    /**
     * Shows today's month and selects today (reported with isClick false).
     */
    public void scrollToCurrent() {
        int page = pageOf(currentDay);
        // The else branch covers the case where today's page is already shown, so no page change
        // would select today.
        if (monthPager.getCurrentItem() != page) {
            // Paging selects today through onMonthPaged.
            monthPager.setCurrentItem(page, false);
        } else {
            selectDay(currentDay, false);
        }
    }

    /**
     * Replaces the marked days with the given ones; each day's mark is its getScheme().
     */
    public void setSchemeDate(List<Calendar> calendars) {
        // Old marks are dropped even when the list is empty. A later entry with the same day
        // string replaces an earlier one.
        schemes.clear();
        for (Calendar calendar : calendars) {
            schemes.put(calendar.getBookTimeStr(), calendar);
        }
        invalidateMonths();
    }

    /**
     * A new month selects today when today is in it, otherwise its first day.
     */
    private void onMonthPaged(int index) {
        // This reverses monthIndex. The listener is told before the selection changes.
        int year = index / 12;
        int month = index % 12 + 1;
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
        // dayOf returns the marked Calendar for the 1st when there is one, so the selected object
        // carries its records.
        Calendar day = currentDay.getYear() == year && currentDay.getMonth() == month ? currentDay : dayOf(year, month, 1);
        selectDay(day, false);
    }

    private void selectDay(Calendar day, boolean isClick) {
        // The day is stored before the listener runs, so getSelectedCalendar already returns it
        // inside the callback.
        selectedCalendar = day;
        invalidateMonths();
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(day, isClick);
        }
    }

    /**
     * The marked Calendar for the day when there is one, so it carries the day's records.
     */
    private Calendar dayOf(int year, int month, int day) {
        Calendar calendar = new Calendar(year, month, day);
        // The lookup is by date string. isSameDay compares the parsed fields, so either object
        // identifies the same day for selection.
        Calendar marked = schemes.get(calendar.getBookTimeStr());
        return marked != null ? marked : calendar;
    }

    private void invalidateMonths() {
        // Only the pages the pager currently holds exist as children; any other page reads the
        // current state when it is built.
        for (int i = 0; i < monthPager.getChildCount(); i++) {
            monthPager.getChildAt(i).invalidate();
        }
    }

    /**
     * Missed, abnormal and normal each get a colour. Any other value, SCHEME_NONE included, gives
     * transparent.
     */
    private int schemeColor(int scheme) {
        switch (scheme) {
            case Calendar.SCHEME_MISSED:
                return Color.parseColor("#FF6C6C");
            case Calendar.SCHEME_ABNORMAL:
                return Color.parseColor("#FFA028");
            case Calendar.SCHEME_NORMAL:
                return themeColor;
            default:
                return Color.TRANSPARENT;
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The range is inclusive, so equal min and max give one page.
            return maxMonthIndex - minMonthIndex + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = new MonthView(getContext(), minMonthIndex + position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Pages are rebuilt after a range change, because their positions then mean other months.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * One month as a grid of ROWS weeks; a tap selects the day under it.
     */
    private class MonthView extends View {
        private final int year;
        private final int month;
        /**
         * Empty cells before day 1 (0 when the month starts on Sunday).
         */
        private final int offset;
        private final int dayCount;
        private final int touchSlop;
        private float downX, downY;

        MonthView(Context context, int index) {
            super(context);
            year = index / 12;
            month = index % 12 + 1;
            java.util.Calendar first = java.util.Calendar.getInstance();
            first.clear();
            first.set(year, month - 1, 1);
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so a month that starts on
            // Wednesday has an offset of 3.
            offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
            // getActualMaximum gives 28 to 31, counting leap-year Februaries.
            dayCount = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            float cellHeight = getHeight() / (float) ROWS;
            // The radius is 40% of the smaller cell side, so the circle fits inside the cell
            // either way.
            float radius = Math.min(cellWidth, cellHeight) * 0.4f;
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            for (int day = 1; day <= dayCount; day++) {
                int cell = offset + day - 1;
                // cell % 7 is the column and cell / 7 the row: day 10 with offset 3 is cell 12,
                // which is column 5, row 1.
                float cx = (cell % 7 + 0.5f) * cellWidth;
                float cy = (cell / 7 + 0.5f) * cellHeight;
                Calendar calendar = dayOf(year, month, day);
                boolean selected = calendar.isSameDay(selectedCalendar);
                if (selected) {
                    fillPaint.setColor(themeColor);
                    canvas.drawCircle(cx, cy, radius, fillPaint);
                }
                // A day gets a dot only when it came from setSchemeDate, and the colour comes from
                // the scheme that setSchemes left on that object.
                int scheme = schemes.containsKey(calendar.getBookTimeStr()) ? calendar.getScheme() : Calendar.SCHEME_NONE;
                if (scheme != Calendar.SCHEME_NONE) {
                    // On the filled selection circle the dot turns white so it stays visible.
                    fillPaint.setColor(selected ? Color.WHITE : schemeColor(scheme));
                    canvas.drawCircle(cx, cy + radius * 0.7f, radius * 0.12f, fillPaint);
                }
                // Text colour goes by priority: white when selected, then the theme colour for
                // today, otherwise dark grey.
                textPaint.setColor(selected ? Color.WHITE : calendar.isSameDay(currentDay) ? themeColor : Color.parseColor("#333333"));
                canvas.drawText(String.valueOf(day), cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // DOWN must be consumed for this view to receive the matching UP.
                    return true;
                case MotionEvent.ACTION_UP:
                    // Movement smaller than the touch slop on both axes counts as a tap; anything
                    // larger is left as a swipe.
                    if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                        int column = (int) (event.getX() / (getWidth() / 7f));
                        int row = (int) (event.getY() / (getHeight() / (float) ROWS));
                        // This inverts the drawing layout: row 1, column 5 with offset 3 gives 7 +
                        // 5 - 3 + 1 = 10.
                        int day = row * 7 + column - offset + 1;
                        // The blank cells before day 1 or after the last day give values out of
                        // range and are ignored.
                        if (day >= 1 && day <= dayCount) {
                            // isClick is true here, so listeners can tell taps apart from
                            // selections made by paging or scrollToCurrent.
                            selectDay(dayOf(year, month, day), true);
                        }
                    }
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
