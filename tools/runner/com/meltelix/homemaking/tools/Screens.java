package com.meltelix.homemaking.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the app's screens in Robolectric the way a user sees them: starts activities as the app
 * asks, waits for server answers on the main looper, reads the visible texts.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the manifest's launcher activity.
     */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /**
     * Creates, starts and resumes the activity the intent names.
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent. A launch intent is null when the manifest declares no launcher
        // activity, and then this throws NullPointerException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs main-looper work until the app has asked to start another of its activities, then
     * starts that one. Requests the platform answers (permissions) are skipped. Fails after ten
     * seconds.
     */
    public static Activity next() throws Exception {
        return start(waitFor(() -> {
            Intent intent;
            // Drains the queue of recorded starts. Intents with no component, such as platform
            // permission requests, are consumed here, so a later call never sees them.
            while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    return intent;
                }
            }
            return null;
        }));
    }

    /**
     * Runs main-looper work (server answers arrive there) until the condition gives a non-null,
     * non-false value; fails after ten seconds.
     */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs the tasks already posted to the main looper, so callbacks handed over from
            // network threads take effect before the condition is checked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // Boolean.FALSE means not ready, so a Boolean condition works. Any other non-null
            // value, even 0 or "", ends the wait.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The deadline is checked only after the condition, so there is always one final check
            // past ten seconds before this fails.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            // The pause gives background threads time to post their answers to the main looper.
            Thread.sleep(20);
        }
    }

    /**
     * Texts of the shown TextViews, in layout order; an empty input shows its hint in brackets.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown() is false when this view or any ancestor is not VISIBLE, so the whole subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE) on the runner).
     */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws when the width or height is 0, which happens if the window has not
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
