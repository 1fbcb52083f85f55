/*
 * UI tests of asking for leave, paging the leave records, and a leave's progress screen. pick
 * drives the date and half-day pickers, and pickCleaner drives the free-cleaner list. call sends
 * raw HTTP requests to the same server, as a second client, to set up data or to change it behind
 * the app's back. All days are counted from today in the Asia/Shanghai zone, so the expected dates
 * are built the same way in the test and in the pickers.
 */
package com.meltelix.homemaking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.AskLeavingActivity;
import com.meltelix.homemaking.ui.activity.LeavingProessActivity;
import com.meltelix.homemaking.ui.activity.RecLeavingActivity;
import com.meltelix.homemaking.widget.pickview.WheelArrayPicker;
import com.meltelix.homemaking.widget.pickview.WheelDatePicker;

import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Date;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking for leave with a shift swap, the leave records and a leave's progress.
 */
public class LeaveTest extends AppTestBase {
    /**
     * Used for every day computed in the tests, so picker positions and expected labels agree.
     */
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");
    /**
     * Positions in the half-day wheel: 0 is the morning, 1 the afternoon.
     */
    private static final int AM = 0, PM = 1;
    @Test
    public void leaveDaysCountHalfDays() throws Exception {
        login(PHONE, PASSWORD);
        AskLeavingActivity ask = (AskLeavingActivity) Screens.start(new Intent(app, AskLeavingActivity.class));
        // A picker opened while the last one is still there replaces it.
        click(ask, R.id.iv_start_time);
        pick(ask, 0, 1, AM);
        pick(ask, 1, 1, AM);
        // Tomorrow morning to tomorrow morning counts as one half-day.
        assertEquals("0.5天", text(ask, R.id.txt_times));
        pick(ask, 1, 1, PM);
        assertEquals("1.0天", text(ask, R.id.txt_times));
        pick(ask, 0, 1, PM);
        pick(ask, 1, 4, AM);
        // Tomorrow afternoon to the morning in four days is 0.5 + 1 + 1 + 0.5 = 3.0 days.
        assertEquals("3.0天", text(ask, R.id.txt_times));
        pick(ask, 1, 2, PM);
        // Tomorrow afternoon to the afternoon after is 0.5 + 1.0 = 1.5 days.
        assertEquals("1.5天", text(ask, R.id.txt_times));
        pick(ask, 1, 1, AM);
        // An end before the start gives no number, only this message.
        assertEquals("时间选择有问题，无法计算", text(ask, R.id.txt_times));
    }

    @Test
    public void askingLeaveNeedsTimesAFreeSwapCleanerAndAReason() throws Exception {
        login(PHONE, PASSWORD);
        AskLeavingActivity ask = (AskLeavingActivity) Screens.start(new Intent(app, AskLeavingActivity.class));
        click(ask, R.id.iv_other);
        // The checks run in order: start time, then end time, then whether a swap cleaner exists.
        awaitToast("请选择开始时间!");
        pick(ask, 0, 1, PM);
        click(ask, R.id.iv_other);
        awaitToast("请选择结束时间!");
        // Tomorrow afternoon to the morning in four days: 1002 works, 1003 and 1004 are on leave.
        pick(ask, 1, 4, AM);
        click(ask, R.id.iv_other);
        awaitToast("没有可以换班的保洁师!");

        // Tomorrow afternoon only 李娟 (1003) is free. Asked again while the list is open, a new
        // list replaces it.
        pick(ask, 1, 1, PM);
        click(ask, R.id.iv_other);
        // The fragment instance is kept so the wait below can tell a replacement from the same
        // dialog.
        Fragment first = Screens.waitFor(() -> ask.getSupportFragmentManager().findFragmentByTag("CleanersFragment"));
        click(ask, R.id.iv_other);
        Screens.waitFor(() -> ask.getSupportFragmentManager().findFragmentByTag("CleanersFragment") != first);
        pickCleaner(ask, "李娟");
        // The clear icon shows only while a cleaner is chosen, and clearing empties the name and
        // hides the icon again.
        assertEquals(View.VISIBLE, ask.findViewById(R.id.iv_clear).getVisibility());
        click(ask, R.id.iv_clear);
        assertEquals("", text(ask, R.id.txt_names));
        assertEquals(View.GONE, ask.findViewById(R.id.iv_clear).getVisibility());
        pickCleaner(ask, "李娟");

        click(ask, R.id.btn_submit);
        // The reason is checked after the cleaner, so this toast means every earlier field passed.
        awaitToast("请输入请假理由!");
        ((EditText) ask.findViewById(R.id.et_reason)).setText("陪家人看病");
        // An end before the start is not sent.
        pick(ask, 1, 1, AM);
        click(ask, R.id.btn_submit);
        awaitToast("时间选择有问题，无法计算");
        // The bad range is refused before any request, and the screen stays open.
        assertTrue(!ask.isFinishing());
        pick(ask, 1, 1, PM);
        click(ask, R.id.btn_submit);
        LeavingProessActivity progress = (LeavingProessActivity) Screens.next();
        // %1$tm and %1$td give the two-digit month and day of tomorrow, as the progress screen
        // prints them.
        String day = String.format("%1$tm月%1$td日", Date.valueOf(LocalDate.now(CHINA).plusDays(1)));
        // The afternoon half runs from 14点 to 18点, so one afternoon counts as 0.5 days.
        assertEquals(Arrays.asList("进行中", "开始时间：" + day + " 14点", "结束时间：" + day + " 18点", "请假时长：0.5天",
                "请假原因：陪家人看病", "换班保洁师：李娟", "请假进度"), Screens.visibleTexts(progress));
        assertTrue(ask.isFinishing());
    }

    @Test
    public void recordsPageByTenAndARecordShowsItsStateFromTheServer() throws Exception {
        // 王芳 (1002) has one leave, waiting for 张丽 (1001) to swap; ten more make two pages.
        login("13800000002", PASSWORD);
        // Adds ten morning leaves, 20 to 29 days ahead, with %20 as the encoded space in the time;
        // with the existing one that makes eleven, one more than a page.
        for (int i = 20; i < 30; i++) {
            String day = LocalDate.now(CHINA).plusDays(i).toString();
            call("POST", "attendance/1002/leave?beginTimeStr=" + day + "%2008:00:00&endTimeStr=" + day
                    + "%2012:00:00&reason=" + URLEncoder.encode("事假", "UTF-8"), app.getPreferences().getString("login_token"));
        }
        RecLeavingActivity records = (RecLeavingActivity) Screens.start(new Intent(app, RecLeavingActivity.class));
        SwipeRefreshRecyclerView swipe = records.findViewById(R.id.swipe_recycler_view);
        RecyclerView list = Screens.waitFor(() -> find(swipe, RecyclerView.class));
        // The first page holds ten; the tips line is shown once rows exist.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, records.findViewById(R.id.txt_tips).getVisibility());
        // Scrolling far past the end triggers the next page, which brings the eleventh record.
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 11);

        // 张丽 agrees after the list was loaded: the row still says in progress, its progress
        // screen asks the server.
        String token = call("PUT", "user/login?userName=" + PHONE + "&password=" + PASSWORD, null).replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
        // Answers the pending swap of leave QJ1002001 as 1001, without the app knowing.
        call("POST", "attendance/1001/swap?applyNo=QJ1002001&optEnum=20", token);
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(10);
        // The loaded row keeps its old state, since the list was not reloaded after the swap was
        // answered.
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.performClick();
        LeavingProessActivity progress = (LeavingProessActivity) Screens.next();
        assertEquals("请假原因：回老家办证件", text(progress, R.id.tv_reason));
        assertEquals("请假时长：0.5天", text(progress, R.id.tv_take_time));
        // The status is awaited rather than read at once, because the progress screen fetches it
        // from the server after opening.
        Screens.waitFor(() -> "请假成功".equals(text(progress, R.id.tv_status)));

        // A refresh with no delay reloads from the first page, so the list drops back to ten rows.
        swipe.refreshDelay(0);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    /**
     * A request to the server as another client would send it; gives the answer's body.
     */
    private String call(String method, String path, String token) throws Exception {
        // The address joins the app's BASE_URL with the cleaner/app/ prefix and the given path and
        // query.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getString(R.string.BASE_URL) + "cleaner/app/" + path).openConnection();
        connection.setRequestMethod(method);
        // Requests without a token, such as the login, send no token header.
        if (token != null) connection.setRequestProperty("token", token);
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token; an empty body
            // would make next() throw.
            String answer = body.useDelimiter("\\A").next();
            // Every call must answer code 0, so a refused setup request fails the test with the
            // body as its message.
            assertTrue(answer, answer.contains("\"code\":0"));
            return answer;
        }
    }

    /**
     * Opens the start (which 0) or end (1) picker, turns it to the day and half-day and confirms.
     */
    private static void pick(AskLeavingActivity ask, int which, int daysFromToday, int period) {
        click(ask, which == 0 ? R.id.iv_start_time : R.id.iv_end_time);
        // Start and end pickers share the array_date tag, so this reads whichever the click above
        // opened.
        DialogFragment picker = (DialogFragment) ask.getSupportFragmentManager().findFragmentByTag("array_date");
        View view = picker.getView();
        WheelDatePicker days = view.findViewById(R.id.daysPicker);
        // The day wheel is turned by the index of the wanted date, built from today plus the
        // offset in the zone above.
        days.setSelectedItemPosition(days.findIndexOfDate(Date.valueOf(LocalDate.now(CHINA).plusDays(daysFromToday))));
        ((WheelArrayPicker) view.findViewById(R.id.arrayPicker)).setSelectedItemPosition(period);
        view.findViewById(R.id.buttonOk).performClick();
        // Idling lets the confirmation reach the activity and update its labels before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the server for the free cleaners and taps the named one in the list.
     */
    private static void pickCleaner(AskLeavingActivity ask, String name) throws Exception {
        click(ask, R.id.iv_other);
        // Returns null until the dialog and its view exist, so the wait keeps polling through the
        // request.
        RecyclerView list = Screens.waitFor(() -> {
            DialogFragment cleaners = (DialogFragment) ask.getSupportFragmentManager().findFragmentByTag("CleanersFragment");
            return cleaners == null || cleaners.getView() == null ? null : (RecyclerView) cleaners.getView().findViewById(R.id.cp_city_recyclerview);
        });
        // Exactly one free cleaner is expected, and it must be the named one.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(name, ((TextView) row.findViewById(R.id.cp_list_item_name)).getText().toString());
        row.findViewById(R.id.cp_list_item_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, text(ask, R.id.txt_names));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
