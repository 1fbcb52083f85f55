package com.meltelix.homemaking.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltelix.homemaking.MService;
import com.meltelix.homemaking.MyApplication;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.server.CompanyServer;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.LoginActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app against the server stand-in, started fresh for each test where BASE_URL points.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** A cleaner of the stand-in's data. */
    static final String USER_ID = "1001", PHONE = "13800000001", PASSWORD = "123456", NICK_NAME = "张丽";

    MyApplication app;
    private CompanyServer server;
    private final TimeZone deviceZone = TimeZone.getDefault();

    @Before
    public void startServer() throws Exception {
        // The stand-in dates its records in China time; so does a cleaner's phone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        app = (MyApplication) RuntimeEnvironment.getApplication();
        server = new CompanyServer();
        // The port comes from BASE_URL, so the app's requests reach this server.
        server.start(Uri.parse(app.getString(R.string.BASE_URL)).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        TimeZone.setDefault(deviceZone);
        // Screens of this test stay subscribed to the process-wide EventBus; a fresh one keeps
        // them from answering the next test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Types the phone and password and presses login.
     */
    static void submitLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login);
    }

    /**
     * From a start without saved login, logs in and returns the main screen.
     */
    static MainActivity login(String phone, String password) throws Exception {
        // With no saved login the app opens on LoginActivity, as the cast requires.
        Screens.launch();
        LoginActivity login = (LoginActivity) Screens.next();
        submitLogin(login, phone, password);
        return (MainActivity) Screens.next();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets ButterKnife's click debouncer enable clicks again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void awaitToast(String text) throws Exception {
        // Only the latest toast is compared; a matching toast followed by another one is missed.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits for the app to start MService with the action, skipping other starts.
     */
    Intent awaitService(String action) throws Exception {
        Intent intent = Screens.waitFor(() -> {
            Intent started;
            // Drains every service start since the last check; starts with other actions are
            // consumed and are lost to later calls.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (action.equals(started.getAction())) {
                    return started;
                }
            }
            return null;
        });
        // Only starts of MService count; another service started with the same action fails here.
        assertEquals(MService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Waits for the app to start MService with the action and runs it.
     */
    void runService(String action) throws Exception {
        // The service handles the intent on the test thread, so its work is done when this
        // returns.
        Robolectric.buildIntentService(MService.class, awaitService(action)).create().handleIntent();
    }

    /** The first view of the type in the tree, depth first. */
    static <T> T find(View view, Class<T> type) {
        // The root itself counts; null when nothing in the tree matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
