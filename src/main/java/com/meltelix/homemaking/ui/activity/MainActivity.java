/*
 * Main screen with three tabs (home, attendance and mine) held in a NoScrollViewPager and driven
 * by a bottom navigation bar. Page changes and navigation selections update each other, and a
 * guard stops a selection for the page already shown. A DotView badge is added to each navigation
 * item and shown or hidden when a tab fragment reports an unread count through onFragmentCallBack.
 * Once permission is granted the location action of MService is started, and pressing back twice
 * within three seconds starts its logout action.
 */
package com.meltelix.homemaking.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.meltelix.homemaking.MService;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.ui.adapter.FragmentTabAdapter;
import com.meltelix.homemaking.ui.presenter2.MainPresenter;
import com.meltelix.homemaking.ui.view.MainView;
import com.meltelix.homemaking.ui.fragment.AttendanceFragment;
import com.meltelix.homemaking.ui.fragment.MainHomeFragment;
import com.meltelix.homemaking.ui.fragment.MainMineFragment;
import com.meltelix.homemaking.utils.CommonUtils;
import com.meltelix.homemaking.widget.DotView;
import com.meltelix.homemaking.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.component.baseui.permission.PermissionChecker;

public class MainActivity extends BaseMVPActivity implements MainView {
    @BindView(R.id.view_pager)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    /**
     * A tab's index is its position here; the fragment list in initView and the badge arrays must
     * follow the same order.
     */
    private final int[] navigationIds = {R.id.navigation_home, R.id.navigation_attendance, R.id.navigation_mine};
    /**
     * Badge widths in dp; badgeWidths[i] is used for menu child i, so the menu must have no more
     * than three items.
     */
    private final int[] badgeWidths = {16, 0, 10};
    /**
     * Filled in initView only when the menu view is found; onFragmentCallBack relies on the entry
     * for its index being present.
     */
    DotView[] badgeViews = new DotView[navigationIds.length];
    private MainPresenter presenter;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitle(R.string.title_activity_main);
        presenter = new MainPresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void initView() {
        BottomNavigationMenuView menuView = null;
        // The item views are reached by finding the internal BottomNavigationMenuView among the
        // navigation bar's children.
        for (int i = 0; i < navigation.getChildCount(); i++) {
            View childAt = navigation.getChildAt(i);
            if (childAt instanceof BottomNavigationMenuView) {
                menuView = (BottomNavigationMenuView) childAt;
                break;
            }
        }

        if (menuView != null) {
            for (int i = 0; i < menuView.getChildCount(); i++) {
                // Each dot is centred horizontally, then shifted 24dp right and 6dp down within
                // its item; the second tab's width of 0 gives its dot no width.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CommonUtils.dipToPx(this, badgeWidths[i]), 0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.leftMargin = CommonUtils.dipToPx(this, 24.0F);
                layoutParams.topMargin = CommonUtils.dipToPx(this, 6.0F);
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
                DotView dotView = new DotView(this);
                itemView.addView(dotView, layoutParams);
                // Dots start hidden until a positive unread count arrives.
                dotView.setVisibility(View.GONE);
                badgeViews[i] = dotView;
            }
        }

        noScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This call reaches navigationListener, which returns false because the pager is
                // already on that page.
                navigation.setSelectedItemId(navigationIds[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        navigation.setOnNavigationItemSelectedListener(navigationListener);
        // List order fixes pages 0, 1 and 2 and must match navigationIds.
        List<Fragment> list = new ArrayList<>();
        list.add(new MainHomeFragment());
        list.add(new AttendanceFragment());
        list.add(new MainMineFragment());
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        noScrollViewPager.setAdapter(fragmentTabAdapter);
        fragmentTabAdapter.setFragments(list);

    }

    @Override
    protected void initData() {
        // The location service is started only when the check reports permitted as true; otherwise
        // nothing happens here.
        permissionChecker.checkPermissions(this, new PermissionChecker.OnPermissionCheckListener() {
            @Override
            public void onResult(int requestCode, boolean permitted, @NonNull List<String> acceptedPermissions, @Nullable List<String> rejectedPermissions, @Nullable List<String> rationalePermissions) {
                if (permitted) {
                    startService(new Intent(getBaseContext(), MService.class).setAction("action_request_location"));
                }
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // An id not found in navigationIds falls back to index 0.
            int selectedIndex = 0;
            for (int i = 0; i < navigationIds.length; i++) {
                if (item.getItemId() == navigationIds[i]) {
                    selectedIndex = i;
                }
            }
            // Returning false for the page already shown keeps this listener and onPageSelected
            // from driving each other again.
            if (selectedIndex == noScrollViewPager.getCurrentItem()) {
                return false;
            }
            noScrollViewPager.setCurrentItem(selectedIndex, false);
            return true;
        }
    };

    @Override
    public void onFragmentCallBack(int id, Bundle args) {
        switch (id) {
            // 显示未读角标
            case 1537:
                // index picks the badge; with show_count false the dot gets a count of 0 but
                // visibility still follows unread_count, so count 5 with show_count false gives a
                // visible dot showing 0, while count 0 hides it.
                int index = args.getInt("index");
                int count = args.getInt("unread_count");
                boolean showCount = args.getBoolean("show_count", true);
                badgeViews[index].setUnReadCount(showCount ? count : 0);
                badgeViews[index].setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
                break;
            // 显示电话弹窗
            case 1538:
                showPhoneDialog(args.getString("title"), args.getString("phone"));
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
    }

    /**
     * Time of the previous back press in ms; -1 marks that the exit has already been requested.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Once the exit has been requested, further back presses are ignored.
        if (lastBackPressTime == -1) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // A press at 10 000 ms and another at 12 500 ms are 2 500 ms apart, within 3 000, so
        // logout starts; a second press at 14 000 ms would instead restart the window and toast
        // again.
        if (curTime - lastBackPressTime <= 3 * 1000) {
            lastBackPressTime = -1;
            Intent intent = new Intent(this, MService.class);
            intent.setAction("action_logout");
            intent.putExtra("QIUT", true);
            startService(intent);
            return;
        }
        lastBackPressTime = curTime;
        showToast("再次点击退出应用");
    }
}
