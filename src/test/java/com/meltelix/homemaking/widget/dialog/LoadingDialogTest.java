/*
 * Checks that a cancel listener given to LoadingDialog.Builder is called once when the built
 * dialog is cancelled.
 */
package com.meltelix.homemaking.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogTest {

    @Test
    public void theBuildersCancelListenerHearsACancel() {
        List<DialogInterface> cancelled = new ArrayList<>();
        LoadingDialog dialog = new LoadingDialog.Builder(Robolectric.buildActivity(Activity.class).setup().get())
                .setOnCancelListener(cancelled::add).build();
        dialog.show();
        dialog.cancel();
        // Dialog.cancel sends its cancel message through the main looper, so the listener only
        // runs once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled.size());
    }
}
