package com.meltelix.homemaking.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.widget.dialog.ConfrimFragment;

import jsc.kit.component.baseui.permission.PermissionChecker;

/**
 * Base screen. onCreate sets the layout, then calls bindViews, then the init hooks
 * (initTitle, initView, initViews), then the load hooks (loadIntentData, initData, loadData).
 * Each stage has several names because subclasses use different ones; all of them are called.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * It receives every permission result from onRequestPermissionsResult, so subclasses can ask
     * through it without overriding that method.
     */
    protected final PermissionChecker permissionChecker = new PermissionChecker();
    /**
     * The layout's btn_right_menu, or null when the layout has none.
     */
    protected TextView txtRightMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId returns 0 by default, so a subclass must override one of the two to get a
        // layout.
        setContentView(getLayoutResId());
        // Looked up before every hook, so all of them can use it.
        txtRightMenu = findViewById(R.id.btn_right_menu);
        bindViews();
        initTitle();
        initView();
        initViews();
        // The init hooks run before this. Values read from the intent are not yet available in
        // initTitle, initView or initViews.
        loadIntentData();
        initData();
        loadData();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    protected int getLayoutId() {
        return 0;
    }

    /**
     * Second name for the layout; by default the one getLayoutId gives.
     */
    protected int getLayoutResId() {
        return getLayoutId();
    }

    protected void bindViews() {
    }

    protected void initTitle() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void loadIntentData() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    /**
     * Runs in onDestroy, before the activity itself is torn down.
     */
    protected void release() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both hooks get the same menu, createMenu first.
        createMenu(menu);
        inflateMenu(getMenuInflater(), menu);
        return super.onCreateOptionsMenu(menu);
    }

    protected void createMenu(Menu menu) {
    }

    protected void inflateMenu(MenuInflater menuInflater, Menu menu) {
    }

    /**
     * Swipe-back switch; no screen turns it on, so nothing here acts on it.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, so the activity's own handling is kept and the checker comes after.
        permissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Null or empty text shows nothing.
     */
    public void showToast(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only asks: the name becomes the dialog title.
     */
    protected void callPhone(String name, String phone) {
        showPhoneDialog(name, phone);
    }

    /**
     * Asks before calling; OK opens the dialler with the number filled in, so nothing is dialled
     * without the user.
     */
    protected void showPhoneDialog(String title, final String phone) {
        // The last two arguments are the call and cancel labels.
        ConfrimFragment fragment = ConfrimFragment.newFragment(title, phone, "呼叫", "取消");
        fragment.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only which == 1 dials. Any other value, including
                // DialogInterface.BUTTON_POSITIVE (-1), does nothing.
                if (which == 1) {
                    // ACTION_DIAL needs no call permission, and the user still presses call in the
                    // dialler.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "PhoneDialog");
    }
}
