/*
 * UI tests of the home tab's list of today's works: the rows' call, navigate, look and detail
 * buttons, the message icon, and rows that change when a WorkStatus event is posted on EventBus.
 * Rows are read through texts, which walks a view tree and keeps hidden views too. The static
 * helpers awaitRows, texts, idle and idleFor are reused by the complaint and logger tests, and
 * they drive Robolectric's paused main looper, so queued work runs only when a test idles it.
 */
package com.meltelix.homemaking.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.MessageEvent;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.ClockinActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;
import com.meltelix.homemaking.ui.activity.MessagesActivity;
import com.meltelix.homemaking.ui.activity.ServeringActivity;
import com.meltelix.homemaking.ui.activity.WorkDetailActivity;
import com.meltelix.homemaking.ui.fragment.MainHomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's list of today's works and its row actions.
 */
public class HomeListTest extends AppTestBase {

    @Test
    public void listShowsTodaysWorksAndRowActionsOpenTheirScreens() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        RecyclerView list = awaitRows(main, 2);
        // Child 0 is the notices' header, so child 1 is the first work.
        View row = list.getChildAt(1);
        assertTrue(texts(row).contains("上班卡"));
        assertTrue(Screens.visibleTexts(main).contains("家里有猫，进门请随手关门"));

        row.findViewById(R.id.btn_call).performClick();
        idle();
        // Idling first lets the dialog's fragment transaction commit, which findFragmentByTag
        // needs.
        DialogFragment phone = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PhoneDialog");
        phone.getView().findViewById(R.id.buttonOk).performClick();
        // getNextStartedActivity pops the intent, so each check reads the launch caused by the tap
        // just before it.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912340001", dial.getDataString());

        row.findViewById(R.id.btn_navi).performClick();
        // With no map app installed, the tap only shows this toast and starts nothing.
        assertEquals("为了准确导航，请安装百度地图或者高德地图!", ShadowToast.getTextOfLatestToast());
        // Amap gets its own coordinates; Baidu Map, once there, goes first.
        for (String mapApp : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = mapApp;
            // Registering a PackageInfo with the shadow package manager is what makes the app see
            // the map app as installed.
            shadowOf(app.getPackageManager()).installPackage(installed);
            row.findViewById(R.id.btn_navi).performClick();
            Intent navi = shadowOf(app).getNextStartedActivity();
            assertEquals(mapApp, navi.getPackage());
            assertTrue(navi.getDataString(), navi.getDataString().contains(mapApp.startsWith("com.baidu")
                    ? "location=23.140200,113.345100" : "lat=23.134200&lon=113.338600"));
        }

        row.findViewById(R.id.btn_look).performClick();
        assertTrue(Screens.next() instanceof WorkDetailActivity);
        main.findViewById(R.id.iv_message).performClick();
        assertTrue(Screens.next() instanceof MessagesActivity);

        // The status picks the screen: 10 clock-in, 20 in service, 30 clock-in (to the log).
        String serveNo = "FW100101";
        // The three arrays are index-aligned: status i must show label i and open screen i.
        int[] statuses = {Work.STATUS_CREATE, Work.STATUS_ARRANGED, Work.STATUS_SERVICED};
        Class<?>[] screens = {ClockinActivity.class, ServeringActivity.class, ClockinActivity.class};
        String[] labels = {"上班卡", "下班卡", "查看"};
        for (int i = 0; i < statuses.length; i++) {
            MessageEvent event = new MessageEvent("WorkStatus");
            event.arg3 = serveNo;
            event.arg4 = statuses[i];
            // The event carries the serve number in arg3 and the new status in arg4; idling lets
            // the subscriber rebind the row.
            EventBus.getDefault().post(event);
            idle();
            // The row is looked up again after each event because the list may have rebound or
            // replaced the child view.
            row = list.getChildAt(1);
            assertTrue(labels[i], texts(row).contains(labels[i]));
            row.findViewById(R.id.btn_detail).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The launched screen receives the row's Work as a serializable extra, checked by its
            // serve number.
            assertEquals(serveNo, ((Work) started.getSerializableExtra("Work")).getServeNo());
        }
    }

    @Test
    public void emptyDayShowsTheEmptyView() throws Exception {
        // This account has no works for the day; 300 ms lets the delayed first load start.
        MainActivity main = login("13800000004", PASSWORD);
        idleFor(300);
        // The notices' header shows the empty view before the works answer; that answer ends the refresh.
        SwipeRefreshLayout refresh = find(main.findViewById(R.id.swipe_recycler_view), SwipeRefreshLayout.class);
        // Both conditions are needed, since the empty text shows before the works request has
        // answered.
        Screens.waitFor(() -> !refresh.isRefreshing() && Screens.visibleTexts(main).contains("暂无工作"));
    }

    /**
     * The home tab's list once it holds the rows (its first load runs 300 ms after showing); the
     * notices' header row comes first, so work i is child i + 1.
     */
    static RecyclerView awaitRows(MainActivity main, int count) throws Exception {
        // Advancing the paused clock by 300 ms lets the delayed first load start.
        idleFor(300);
        RecyclerView list = null;
        // Scans every fragment and keeps the last MainHomeFragment found; with none, list stays
        // null and the wait below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainHomeFragment) {
                list = find(fragment.getView(), RecyclerView.class);
            }
        }
        // Copied into an effectively final variable so the lambda can read it.
        RecyclerView shown = list;
        // count + 1 accounts for the header row; for two works the adapter must hold three items.
        Screens.waitFor(() -> shown.getAdapter().getItemCount() == count + 1);
        return shown;
    }

    /** All texts under the view, shown or not. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Any TextView, including buttons, adds its text whether shown or not, and the walk is
        // depth-first in child order, so the list keeps the on-screen order of the layout.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static void idle() {
        // Runs every task already queued on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the looper's clock forward so delayed posts within the span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
