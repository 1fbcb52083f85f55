/*
 * Drives the Mine tab, the password change, logout, and quitting through real screens against the
 * server started by AppTestBase. login returns the main screen, and Screens.next returns the next
 * activity the app started. Logout is not run by the app itself: each test waits for the app to
 * start MService with action_logout and then runs that service by hand. After logout the login
 * screen appears, and the test logs in again to prove which password the server now accepts.
 */
package com.meltelix.homemaking.ui;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.AboutActivity;
import com.meltelix.homemaking.ui.activity.AccountManagerActivity;
import com.meltelix.homemaking.ui.activity.LoginActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;
import com.meltelix.homemaking.ui.activity.ModifyPasswordActivity;
import com.meltelix.homemaking.ui.fragment.MainMineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Mine tab, changing the password, logout and quitting.
 */
public class AccountTest extends AppTestBase {

    @Test
    public void mineTabShowsProfileAndOpensAboutAndAccount() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.navigation_mine);
        // The Mine tab's view is found through the fragment manager, because clicking the
        // navigation item only swaps in its fragment.
        View mine = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainMineFragment) {
                mine = fragment.getView();
            }
        }
        assertEquals(NICK_NAME, ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        // The phone 13800000001 is shown with its first three and last four digits, and the middle
        // four are masked.
        assertEquals("138****0001", ((TextView) mine.findViewById(R.id.tv_description)).getText().toString());

        mine.findViewById(R.id.ly_item_about).performClick();
        AboutActivity about = (AboutActivity) Screens.next();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().contains("1.0"));
        // The build writes its own date and time (the machine's zone; the test runs in China time).
        String compiled = ((TextView) about.findViewById(R.id.tv_compile_time)).getText().toString();
        // The label's prefix is stripped before parsing, so the remainder must be exactly
        // yyyy-MM-dd HH:mm.
        LocalDateTime built = LocalDateTime.parse(compiled.replace("Compile time:", ""), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        // The build time must lie within 24 hours of now in either direction; the message shows
        // the label if it does not.
        assertTrue(compiled, Math.abs(Duration.between(built, LocalDateTime.now()).toHours()) < 24);

        mine.findViewById(R.id.btn_right_menu).performClick();
        assertTrue(Screens.next() instanceof AccountManagerActivity);
    }

    @Test
    public void changePasswordChecksRulesThenLogsOut() throws Exception {
        login(PHONE, PASSWORD);
        // After login the account screen is opened directly by intent rather than through the Mine
        // tab.
        AccountManagerActivity account = (AccountManagerActivity) Screens.start(new Intent(app, AccountManagerActivity.class));
        click(account, R.id.ly_item_modify_password);
        ModifyPasswordActivity modify = (ModifyPasswordActivity) Screens.next();
        String invalid = modify.getString(R.string.hint_invalid_password);

        // Each rule of PasswordPresenter, in its order: the field it names shows why and has the
        // focus, and nothing is sent.
        submitPassword(modify, "12345", "abcdef", "abcdef");
        assertRefused(modify, R.id.tiy_old_password, invalid);
        submitPassword(modify, PASSWORD, "abc", "abc");
        assertRefused(modify, R.id.tiy_new_password, invalid);
        // A new password equal to the old one is refused on the new field.
        submitPassword(modify, PASSWORD, PASSWORD, PASSWORD);
        assertRefused(modify, R.id.tiy_new_password, modify.getString(R.string.hint_wrong_new_password));
        // The confirmation is checked for format before it is compared with the new password.
        submitPassword(modify, PASSWORD, "abcdef", "abc");
        assertRefused(modify, R.id.tiy_new_password_again, invalid);
        submitPassword(modify, PASSWORD, "abcdef", "abcdeg");
        assertRefused(modify, R.id.tiy_new_password_again, modify.getString(R.string.hint_wrong_confirm_pass));
        // 1234567 has a valid format but differs from the saved login password, so it is refused
        // before anything is sent.
        submitPassword(modify, "1234567", "abcdef", "abcdef");
        assertRefused(modify, R.id.tiy_old_password, modify.getString(R.string.hint_wrong_old_password));
        // Every refusal so far happened on the device, so no request and no toast has occurred.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The saved password is stale (changed elsewhere): the server refuses the old one.
        app.getPreferences().putString("login_password", "1234567");
        submitPassword(modify, "1234567", "abcdef", "abcdef");
        awaitToast("原密码错误");

        app.getPreferences().putString("login_password", PASSWORD);
        submitPassword(modify, PASSWORD, "abcdef", "abcdef");
        // A successful change starts the logout service; running it opens the login screen.
        runService("action_logout");
        LoginActivity login = (LoginActivity) Screens.next();
        // After the change the server refuses the old password and accepts abcdef.
        submitLogin(login, PHONE, PASSWORD);
        awaitToast("账号或密码错误");
        submitLogin(login, PHONE, "abcdef");
        assertTrue(Screens.next() instanceof MainActivity);
    }

    @Test
    public void logoutForgetsPasswordAndSecondBackQuits() throws Exception {
        login(PHONE, PASSWORD);
        AccountManagerActivity account = (AccountManagerActivity) Screens.start(new Intent(app, AccountManagerActivity.class));
        // The exit button only starts the logout service; it has to be run before the login screen
        // appears.
        click(account, R.id.btn_exit);
        runService("action_logout");
        LoginActivity login = (LoginActivity) Screens.next();
        // Logout removes both the saved password and the token.
        assertNull(app.getPreferences().getString("login_password"));
        assertNull(app.getPreferences().getString("login_token"));

        submitLogin(login, PHONE, PASSWORD);
        MainActivity main = (MainActivity) Screens.next();
        // The first back press only warns with a toast and leaves the main screen open.
        main.onBackPressed();
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second back press starts the logout service with the QIUT flag set, instead of
        // finishing the screen directly.
        main.onBackPressed();
        Intent quit = awaitService("action_logout");
        // Running it would end the process (and the test JVM).
        assertTrue(quit.getBooleanExtra("QIUT", false));
    }

    /**
     * A refusal replaces the field's hint with the reason and moves the focus into that field.
     */
    private static void assertRefused(ModifyPasswordActivity modify, int layoutId, String hint) {
        TextInputLayout layout = modify.findViewById(layoutId);
        assertEquals(hint, layout.getHint().toString());
        assertTrue(layout.getEditText().hasFocus());
    }

    private static void submitPassword(ModifyPasswordActivity modify, String old, String changed, String again) {
        ((EditText) modify.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) modify.findViewById(R.id.et_new_password)).setText(changed);
        ((EditText) modify.findViewById(R.id.et_new_password_again)).setText(again);
        // click also idles the main looper, so the next submit in the same test is not swallowed
        // by the click debouncer.
        click(modify, R.id.btn_submit);
    }
}
