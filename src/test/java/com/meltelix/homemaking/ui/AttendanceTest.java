package com.meltelix.homemaking.ui;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.WorkDay;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.AskLeavingActivity;
import com.meltelix.homemaking.ui.activity.ComplaintActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;
import com.meltelix.homemaking.ui.activity.RecLeavingActivity;
import com.meltelix.homemaking.ui.fragment.AttendanceFragment;
import com.meltelix.homemaking.ui.presenter2.AttendancePresenter;
import com.meltelix.homemaking.widget.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The attendance tab against the stand-in's records of 1001.
 */
public class AttendanceTest extends AppTestBase {
    /**
     * Every day here is taken in this zone, so the expected title, cards and counts all name the
     * same calendar day whatever the machine's zone.
     */
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");
    private AttendanceFragment fragment;
    private View tab;

    @Test
    public void monthAndDayCardsComeFromTheServerAndAMissedPunchCanBeAppealed() throws Exception {
        openTab();
        LocalDate today = LocalDate.now(CHINA);
        // The month is not zero-padded: March reads 3月, not 03月.
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(R.id.tv_title));
        awaitCounts(today);
        assertEquals(View.GONE, tab.findViewById(R.id.pw_loading).getVisibility());

        // Two days ago: FW100105 in the morning, stop punched early, start missed, no appeal yet.
        select(today.minusDays(2));
        // The card label is the ISO date, three spaces and the half-day; once it reads this, the
        // selected day's answer has arrived.
        Screens.waitFor(() -> (today.minusDays(2) + "   上午").equals(text(R.id.txt_month_day)));
        assertEquals("漏卡", text(R.id.txt_am_status));
        assertEquals("11:58", text(R.id.txt_pm_attend));
        assertEquals("早退", text(R.id.txt_pm_status));
        assertEquals("去申诉", text(R.id.txt_am_appel));
        tab.findViewById(R.id.txt_am_appel).performClick();
        WorkDay workDay = (WorkDay) ((ComplaintActivity) Screens.next()).getIntent().getSerializableExtra("WorkDay");
        assertEquals("FW100105", workDay.serveNo);
        // The morning card's appeal carries index 0.
        assertEquals(0, workDay.index);

        // Three days ago: the afternoon's missed stop punch is under appeal and cannot be appealed again.
        select(today.minusDays(3));
        Screens.waitFor(() -> (today.minusDays(3) + "   下午").equals(text(R.id.txt_month_day)));
        assertEquals("申诉中", text(R.id.txt_pm_appel));
        assertEquals(View.GONE, tab.findViewById(R.id.txt_am_appel).getVisibility());
        tab.findViewById(R.id.txt_pm_appel).performClick();
        Intent started;
        // No activity started by the tap may name a component, so no screen opens for a punch
        // already under appeal.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }

        // The same month a year before has no records: this year's cached month is not shown for it.
        Field presenter = AttendanceFragment.class.getDeclaredField("presenter");
        // The presenter is a private field reached by reflection; renaming it breaks this test
        // only at run time.
        presenter.setAccessible(true);
        ((AttendancePresenter) presenter.get(fragment)).loadAttendance(today.getYear() - 1, today.getMonthValue());
        // Zero counts show the year-earlier month got its own answer rather than this year's
        // cached one.
        Screens.waitFor(() -> "漏卡：0次 异常：0次 休息：0天".equals(text(R.id.txt_tips1) + " " + text(R.id.txt_tips2) + " " + text(R.id.txt_tips3)));
    }

    @Test
    public void pagingRefreshingAndTheLeaveButtons() throws Exception {
        openTab();
        LocalDate today = LocalDate.now(CHINA);
        awaitCounts(today);
        Screens.waitFor(() -> showsCardsOf(today));
        LocalDate before = today.minusMonths(1);
        // Without smooth scrolling the page changes at once, and the title with it.
        pager().setCurrentItem(pager().getCurrentItem() - 1, false);
        assertEquals(before.getYear() + "年" + before.getMonthValue() + "月", text(R.id.tv_title));
        awaitCounts(before);
        // The month's first day is selected: its answer replaces today's cards.
        Screens.waitFor(() -> !showsCardsOf(today));
        pager().setCurrentItem(pager().getCurrentItem() + 1, false);
        awaitCounts(today);
        assertTrue(showsCardsOf(today));

        // A refresh goes to the server again (the month is not taken from the cache).
        stopServer();
        SwipeRefreshLayout refresh = tab.findViewById(R.id.refresh_layout);
        // A pull ends in the layout's refresh listener (its spinner animation does not run here).
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first, so the wait below can see the reload turn it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // It reloads the selected day too: a day that cannot be loaded shows no cards rather than today's.
        Screens.waitFor(() -> !refresh.isRefreshing() && ShadowToast.getTextOfLatestToast() != null
                && !tab.findViewById(R.id.txt_month_day).isShown());

        tab.findViewById(R.id.btn_right_menu).performClick();
        assertTrue(Screens.next() instanceof RecLeavingActivity);
        tab.findViewById(R.id.iv_askleave).performClick();
        assertTrue(Screens.next() instanceof AskLeavingActivity);
    }

    private boolean showsCardsOf(LocalDate day) {
        View monthDay = tab.findViewById(R.id.txt_month_day);
        // isShown is false while the view or any parent is hidden, so a date left on hidden cards
        // does not count.
        return monthDay != null && monthDay.isShown() && text(R.id.txt_month_day).startsWith(day.toString());
    }

    private ViewPager pager() {
        CalendarView calendar = tab.findViewById(R.id.calendarView);
        for (int i = 0; i < calendar.getChildCount(); i++) {
            if (calendar.getChildAt(i) instanceof ViewPager) return (ViewPager) calendar.getChildAt(i);
        }
        throw new AssertionError("no month pager");
    }

    private void openTab() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.navigation_attendance);
        // If several match, the last wins; if none does, fragment and tab stay null and later
        // lookups throw.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AttendanceFragment) {
                this.fragment = (AttendanceFragment) fragment;
                tab = fragment.getView();
            }
        }
    }

    /**
     * Waits for the month's counts of missed and abnormal punches and leave days (the stand-in's
     * records of 1001 are days before today; today's works count as missed once their slot ends).
     */
    private void awaitCounts(LocalDate month) throws Exception {
        int hour = LocalTime.now(CHINA).getHour();
        // Each offset counts only if it falls in the month, plus two per ended slot in today's
        // month. At 19:00 on the 20th: 4 + 2 + 2 = 8. On the 5th, -8 and -9 fall in the month
        // before, leaving 2 from the records.
        int missed = inMonth(month, -2, -3, -8, -9) + (month.getMonth() == LocalDate.now(CHINA).getMonth() ? (hour >= 12 ? 2 : 0) + (hour >= 18 ? 2 : 0) : 0);
        // -1 is listed twice because that day has two abnormal punches, and inMonth counts every
        // listed offset.
        String counts = "漏卡：" + missed + "次 异常：" + inMonth(month, -1, -1, -2, -32) + "次 休息：" + inMonth(month, -12) + "天";
        Screens.waitFor(() -> counts.equals(text(R.id.txt_tips1) + " " + text(R.id.txt_tips2) + " " + text(R.id.txt_tips3)));
    }

    private static int inMonth(LocalDate month, int... daysFromToday) {
        int count = 0;
        for (int days : daysFromToday) {
            LocalDate day = LocalDate.now(CHINA).plusDays(days);
            count += day.getYear() == month.getYear() && day.getMonth() == month.getMonth() ? 1 : 0;
        }
        return count;
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * Pages to the day's month and taps the day, as a user does.
     */
    private void select(LocalDate day) throws Exception {
        ViewPager pager = pager();
        LocalDate today = LocalDate.now(CHINA);
        // The range starts a month before today's.
        pager.setCurrentItem(day.getYear() * 12 + day.getMonthValue() - today.getYear() * 12 - today.getMonthValue() + 1, false);
        // The page must be laid out before its children's positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        View month = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children; the shown one's left edge equals the
            // scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) month = pager.getChildAt(i);
        }
        // The grid starts on Sunday: getValue gives Monday 1 to Sunday 7, and % 7 makes Sunday
        // column 0. A month starting on a Wednesday puts the 10th in cell 3 + 9 = 12, which is row
        // 1, column 5.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // The centre of the cell, with the page split into six rows of seven columns.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f, y = (cell / 7 + 0.5f) * month.getHeight() / 6f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point and time make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
