/*
 * Covers launch routing and the login screen. A fresh start finishes the launch screen and opens
 * login. The form refuses malformed phone numbers, an empty password and a wrong password; a good
 * login then opens the three-tab main screen and stores the user id, password and a token. A start
 * with a saved login goes straight to main with a new token. The last test hooks OkHttp's
 * java.util.logging logger to count login requests and to check the request lines.
 */
package com.meltelix.homemaking.ui;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.EditText;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.LoginActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;
import com.meltelix.homemaking.utils.PrefsStore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Start, login, auto-login.
 */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void startWithoutSavedLoginShowsLogin() throws Exception {
        // The launch screen hands off and finishes, so the login screen is the next activity
        // started.
        assertTrue(Screens.launch().isFinishing());
        assertTrue(Screens.next() instanceof LoginActivity);
    }

    @Test
    public void loginRefusesBadInputAndWrongPasswordThenOpensMain() throws Exception {
        Screens.launch();
        LoginActivity login = (LoginActivity) Screens.next();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText password = login.findViewById(R.id.et_password);
        String invalidPhone = login.getString(R.string.hint_invalid_phone);

        // One number is a digit short and the other starts with 2; both must get the same
        // invalid-phone error.
        for (String bad : new String[]{"1380000000", "23800000001"}) {
            // The error is cleared on each round so the assertion sees the error set by this
            // attempt, not one left from the last.
            phone.setError(null);
            submitLogin(login, bad, PASSWORD);
            assertEquals(bad, invalidPhone, phone.getError());
        }
        submitLogin(login, PHONE, "");
        assertEquals(login.getString(R.string.hint_empty_password), password.getError());

        submitLogin(login, PHONE, "654321");
        awaitToast("账号或密码错误");
        // A refused login must leave no password in preferences.
        assertNull(app.getPreferences().getString("login_password"));

        submitLogin(login, PHONE, PASSWORD);
        MainActivity main = (MainActivity) Screens.next();
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        assertEquals(3, tabs.size());
        assertEquals(R.id.navigation_home, tabs.getItem(0).getItemId());
        assertEquals(R.id.navigation_attendance, tabs.getItem(1).getItemId());
        assertEquals(R.id.navigation_mine, tabs.getItem(2).getItemId());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(login.isFinishing());

        PrefsStore prefs = app.getPreferences();
        assertEquals(USER_ID, prefs.getString("login_user_id"));
        assertEquals(PASSWORD, prefs.getString("login_password"));
        assertTrue(prefs.getString("login_token").length() > 0);
        assertEquals(NICK_NAME, app.getCurrentUser().getNickName());
    }

    @Test
    public void startWithSavedLoginOpensMain() throws Exception {
        // The request lines of the debug build's HTTP log, as a proxy or the server would log them.
        List<String> requestLines = new ArrayList<>();
        // Keeps only records starting with "--> ", the prefix of the logged request lines.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getMessage().startsWith("--> ")) requestLines.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger okhttp = Logger.getLogger("okhttp3.OkHttpClient");
        // Attached before the first login so both login requests are captured.
        okhttp.addHandler(handler);
        // The saved login of an earlier run.
        login(PHONE, PASSWORD);
        String token = app.getPreferences().getString("login_token");
        // Only the in-memory user is dropped; the launch below must rebuild the session from what
        // preferences kept.
        app.clearUser();

        Screens.launch();
        assertTrue(Screens.next() instanceof MainActivity);
        assertEquals(NICK_NAME, app.getCurrentUser().getNickName());
        // A token different from the stored one shows a fresh login ran, rather than the old token
        // being reused.
        assertTrue(!token.equals(app.getPreferences().getString("login_token")));
        // The logger is static and shared, so the handler is removed before any assertion can fail
        // and leave it collecting in later tests.
        okhttp.removeHandler(handler);
        // Both logins send the password in the body, never in the URL.
        assertEquals(2, requestLines.stream().filter(line -> line.contains("/login")).count());
        for (String line : requestLines) assertFalse(line, line.contains("password"));
    }
}
