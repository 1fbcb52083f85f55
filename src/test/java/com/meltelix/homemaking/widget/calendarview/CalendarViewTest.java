/*
 * Drives CalendarView's month pager directly and records what its listeners report. The range,
 * month count and page moves are checked against the month-change strings. The selected day is
 * checked against the current day, the first of a month, or the marked day object the server sent.
 * The marks come from each day's morning and afternoon punch records through setSchemes, and a new
 * mark list replaces the old one. listen must run after setup so only page moves made by the test
 * are recorded.
 */
package com.meltelix.homemaking.widget.calendarview;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {
    private CalendarView calendarView;
    /**
     * Month changes as "year-month", in call order, with the month counted from 1.
     */
    private final List<String> months = new ArrayList<>();
    /**
     * Each day the view reports as selected, in order, kept as the same objects.
     */
    private final List<Calendar> selected = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        calendarView = new CalendarView(activity);
        // Attached as content so the view is laid out and its pager built.
        activity.setContentView(calendarView);
    }

    private void listen() {
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                months.add(year + "-" + month);
            }
        });
        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar, boolean isClick) {
                selected.add(calendar);
            }
        });
    }

    /**
     * The month pages, as a swipe moves them.
     */
    private ViewPager pager() {
        // The pager is found among the view's own children by type.
        for (int i = 0; i < calendarView.getChildCount(); i++) {
            if (calendarView.getChildAt(i) instanceof ViewPager) return (ViewPager) calendarView.getChildAt(i);
        }
        throw new AssertionError("no month pager");
    }

    @Test
    public void pagingStaysWithinTheRangeAroundTheCurrentMonth() {
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        // As AttendanceFragment sets it: one month either side, rolling over the year end.
        calendarView.setRange(year, month - 1, year, month + 1);
        listen();

        calendarView.scrollToCurrent();
        // The selection is the current-day object itself, not a copy.
        assertSame(calendarView.getCurrentDay(), calendarView.getSelectedCalendar());
        assertEquals(Arrays.asList(calendarView.getCurrentDay()), selected);

        // ViewPager clamps the item, so 10 lands on the last page (next month) and -10 on the
        // first (previous month). next = year*12 + month; for month 12 of 2024 that is 24300,
        // giving "2025-1".
        pager().setCurrentItem(10, false);
        pager().setCurrentItem(-10, false);
        int next = year * 12 + month;
        // previous = year*12 + month - 2; for month 1 of 2024 that is 24286, which divides to 2023
        // with remainder 10, giving "2023-11"? No: for month 1 the previous month is December,
        // 24287 / 12 = 2023 remainder 11, giving "2023-12".
        int previous = year * 12 + month - 2;
        assertEquals(Arrays.asList(next / 12 + "-" + (next % 12 + 1), previous / 12 + "-" + (previous % 12 + 1)), months);
        // A month other than the current one selects its first day.
        assertEquals(String.format("%04d-%02d-01", previous / 12, previous % 12 + 1), calendarView.getSelectedCalendar().getBookTimeStr());
    }

    @Test
    public void rangeMonthsRollOverIntoNeighbouringYears() {
        // Months 0 to 13 of 2024 give 14 pages, from December 2023 to January 2025.
        calendarView.setRange(2024, 0, 2024, 13);
        listen();
        assertEquals(14, pager().getAdapter().getCount());
        pager().setCurrentItem(0, false);
        pager().setCurrentItem(13, false);
        assertEquals(Arrays.asList("2023-12", "2025-1"), months);
    }

    @Test
    public void marksComeFromThePunchStatusesAndTravelWithTheSelectedDay() {
        // The first day has only a morning record, the second both halves, the third only an
        // afternoon one and the fourth none.
        String json = "[{\"bookTimeStr\":\"2024-03-01\",\"amAttendance\":{\"workStartStatus\":10,\"workStopStatus\":20}},"
                + "{\"bookTimeStr\":\"2024-04-01\",\"amAttendance\":{\"workStartStatus\":30,\"workStopStatus\":10},"
                + "\"pmAttendance\":{\"workStartStatus\":10,\"workStopStatus\":10}},"
                + "{\"bookTimeStr\":\"2024-05-01\",\"pmAttendance\":{\"workStartStatus\":10,\"workStopStatus\":10}},"
                + "{\"bookTimeStr\":\"2024-06-01\"}]";
        List<Calendar> days = new Gson().fromJson(json, new TypeToken<List<Calendar>>() {}.getType());
        // The marks are only worked out when setSchemes is called on each day.
        for (Calendar day : days) day.setSchemes();
        assertEquals(Calendar.SCHEME_MISSED, days.get(0).getScheme());
        assertEquals(Calendar.SCHEME_ABNORMAL, days.get(1).getScheme());
        assertEquals(Calendar.SCHEME_NORMAL, days.get(2).getScheme());
        assertEquals(Calendar.SCHEME_NONE, days.get(3).getScheme());
        // The month is taken from bookTimeStr and counts from 1: "2024-04-01" gives 4.
        assertEquals(4, days.get(1).getMonth());

        // March to May 2024: pages 0 to 2.
        calendarView.setRange(2024, 3, 2024, 5);
        calendarView.setSchemeDate(days);
        listen();
        // Page 1 is April, whose first day is the marked object days.get(1); page 0 then selects
        // March's days.get(0).
        pager().setCurrentItem(1, false);
        pager().setCurrentItem(0, false);
        // The selected marked day is the one the server sent, with its half-day records.
        assertSame(days.get(1), selected.get(0));
        assertSame(days.get(0), selected.get(1));

        // A new list replaces the old marks.
        calendarView.setSchemeDate(days.subList(1, 2));
        // Moving to May records a third selection; back on March the fourth must be a new unmarked
        // day, as March's mark was dropped.
        pager().setCurrentItem(2, false);
        pager().setCurrentItem(0, false);
        assertEquals("2024-03-01", selected.get(3).getBookTimeStr());
        assertNull(selected.get(3).amAttendance);
    }
}
