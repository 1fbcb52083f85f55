/*
 * Tests the cleaner picker dialog on 42 generated cleaners, given in reverse surname order. The
 * fragment must sort the shared list in place by pinyin. The search box filters by pinyin,
 * nickname or mobile, and an empty result swaps the index bar for the empty view. A touch on the
 * side index shows the letter overlay and scrolls to that section. Tapping a name reports the
 * cleaner to the listener and dismisses the dialog. Each action is followed by idling the main
 * looper so posted work has run.
 */
package com.meltelix.homemaking.widget.dialog;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.widget.SideIndexBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanersFragmentTest {
    /**
     * Surnames with one reading each, in pinyin order: An, Bai, Chen ... Xu, Yang, Zhang.
     */
    private static final String SURNAMES = "安白陈丁方高黄金孔李马牛潘钱任孙唐王许杨张";

    private SwapUser swapUser;
    /**
     * Rebuilt for each test by setUp.
     */
    private CleanersFragment fragment;
    /**
     * Cleaners reported to the pick listener, in order.
     */
    private final List<User> picked = new ArrayList<>();

    @Before
    public void setUp() {
        swapUser = new SwapUser();
        swapUser.cleanerList = new ArrayList<>();
        // Given in reverse, so the list only comes out in order if the fragment sorts it.
        for (int i = SURNAMES.length() - 1; i >= 0; i--) {
            for (String given : new String[]{"一", "二"}) {
                User user = new User();
                user.setNickName(SURNAMES.charAt(i) + given);
                user.setMobile(String.format("1380000%02d%s", i, given.equals("一") ? "1" : "2"));
                swapUser.cleanerList.add(user);
            }
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = CleanersFragment.newFragment(swapUser);
        fragment.setOnPickListener(new CleanersFragment.OnPickListener() {
            @Override
            public void onPick(int position, User cleaner) {
                picked.add(cleaner);
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "CleanersFragment");
        // Runs the show transaction so the fragment's view exists before tests read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.cp_city_recyclerview);
    }

    private void search(String keyword) {
        ((EditText) fragment.getView().findViewById(R.id.cp_search_box)).setText(keyword);
        // Lets any work the text change posted finish before counts are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cleanersAreSortedByPinyinAndFilteredBySearch() {
        StringBuilder initials = new StringBuilder();
        for (User user : swapUser.cleanerList) initials.append(user.getNickName().charAt(0));
        // Sorted order doubles each surname, one letter per given name, and shows the fragment
        // sorted the list it was handed.
        assertEquals(SURNAMES.replaceAll("(.)", "$1$1"), initials.toString());
        // The Wang surname is the 18th, so its two cleaners sit at positions 34 and 35.
        assertEquals("W", swapUser.cleanerList.get(34).getSection());

        View indexBar = fragment.getView().findViewById(R.id.cp_side_index_bar);
        View emptyView = fragment.getView().findViewById(R.id.cp_empty_view);
        // Pinyin, nickname and mobile all match.
        search("WANG");
        assertEquals(2, list().getAdapter().getItemCount());
        search("张");
        assertEquals(2, list().getAdapter().getItemCount());
        search("138000007");
        assertEquals(2, list().getAdapter().getItemCount());
        search("nobody");
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, indexBar.getVisibility());
        // Clearing the search brings the whole list back.
        search("");
        // The list itself still holds all 42, so filtering works on a copy.
        assertEquals(42, list().getAdapter().getItemCount());
        assertEquals(42, swapUser.cleanerList.size());
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, indexBar.getVisibility());
    }

    @Test
    public void touchingALetterScrollsToItsSectionAndATapPicksTheCleaner() {
        SideIndexBar indexBar = fragment.getView().findViewById(R.id.cp_side_index_bar);
        // "W" is the 23rd of the 27 index entries (A-Z, #).
        float itemHeight = (indexBar.getHeight() - indexBar.getPaddingTop() - indexBar.getPaddingBottom()) / 27f;
        // 22.5 entries down is the middle of entry index 22, the W entry.
        float y = indexBar.getPaddingTop() + itemHeight * 22.5f;
        long now = SystemClock.uptimeMillis();
        indexBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        TextView overlay = fragment.getView().findViewById(R.id.cp_overlay);
        assertEquals("W", overlay.getText().toString());
        indexBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayoutManager manager = (LinearLayoutManager) list().getLayoutManager();
        // Position 34 is the first W cleaner, so the touch scrolled the section to the top.
        assertEquals(34, manager.findFirstVisibleItemPosition());

        manager.findViewByPosition(34).findViewById(R.id.cp_list_item_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked.size());
        assertEquals("W", picked.get(0).getSection());
        // Picking a cleaner dismisses the dialog.
        assertFalse(fragment.isAdded());
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
