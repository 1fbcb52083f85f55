/*
 * Drives the clock-out flow end to end: a logged-in user opens the second home row, attaches a
 * photo, writes a comment and submits from a set position. The test waits on the activity's
 * private photos map by reflection until an upload URL appears. It then checks that the finishing
 * result carries the serviced status, and that handing that result back to the main screen
 * relabels the row. pickPhoto and clickText are shared helpers: pickPhoto opens the photo sheet,
 * finds the album entry by its text and answers the content request with a temporary file.
 */
package com.meltelix.homemaking.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.MainActivity;
import com.meltelix.homemaking.ui.activity.ServeringActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clocking out of a work in service with a comment and a photo.
 */
public class ServeringTest extends AppTestBase {

    @Test
    public void clockOutSendsPositionCommentAndPhotoAndTheRowShowsDone() throws Exception {
        MainActivity main = login("13800000002", PASSWORD);
        // Waits until two rows are laid out, because child 1, the second row, must already offer
        // the clock-out label before its detail button is tapped.
        RecyclerView list = HomeListTest.awaitRows(main, 2);
        assertTrue(HomeListTest.texts(list.getChildAt(1)).contains("下班卡"));
        list.getChildAt(1).findViewById(R.id.btn_detail).performClick();
        ServeringActivity servering = (ServeringActivity) Screens.next();

        pickPhoto(servering, R.id.iv_after_kitchen);
        // The map is private, so it is read by reflection; setAccessible must come before get or
        // the read throws.
        Field field = ServeringActivity.class.getDeclaredField("photos");
        field.setAccessible(true);
        SparseArray<?> photos = (SparseArray<?>) field.get(servering);
        // The test expects the after-kitchen photo under key 3; waitFor polls until the upload has
        // put a URL there.
        String photoUrl = (String) Screens.waitFor(() -> photos.get(3));
        assertTrue(photoUrl, photoUrl.contains("1hjz/serve/attachment/"));

        ((EditText) servering.findViewById(R.id.et_comment)).setText("厨房油污已清理");
        // Set before submitting so the clock-out request picks up this position.
        ClockinTest.setPosition(23.142, 113.289);
        click(servering, R.id.btn_submit);
        awaitToast("成功");
        assertTrue(servering.isFinishing());
        Intent result = shadowOf(servering).getResultIntent();
        assertEquals(Work.STATUS_SERVICED, ((Work) result.getSerializableExtra("Work")).getStatus());
        // Robolectric does not pass the result between activities by itself, so it is handed to
        // the main screen with receiveResult.
        shadowOf(main).receiveResult(servering.getIntent(), Activity.RESULT_OK, result);
        Screens.waitFor(() -> HomeListTest.texts(list.getChildAt(1)).contains("查看"));
    }

    /**
     * Taps the photo view, picks the album in the sheet and answers with a small file.
     */
    static void pickPhoto(Activity activity, int viewId) throws Exception {
        click(activity, viewId);
        // The sheet is found as the latest dialog shown after the tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickText(sheet.getWindow().getDecorView(), "从相册选择");
        // The action check proves the album entry was the one tapped.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // The answer carries the file as a file URI in the intent's data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text. It returns
     * performClick's result, so a match with no click handling counts as not found and the search
     * goes on to later siblings.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
