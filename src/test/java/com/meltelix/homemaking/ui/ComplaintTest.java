/*
 * Robolectric tests of the appeal screen, reached two ways. The first way is a far clock-in that
 * is confirmed into an appeal needing a reason and an uploaded photo. The second is a missed-punch
 * appeal started directly with a WorkDay extra. Each test logs in through the base class, moves
 * between activities with Screens.next or Screens.start, and waits for asynchronous answers with
 * Screens.waitFor. Results are handed back to the calling activity by hand through receiveResult,
 * so the caller's reaction can be checked.
 */
package com.meltelix.homemaking.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.WorkDay;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.ClockinActivity;
import com.meltelix.homemaking.ui.activity.ComplaintActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Appealing a clock-in too far away, with a photo; and a missed punch.
 */
public class ComplaintTest extends AppTestBase {

    @Test
    public void farClockInAppealUploadsThePhotoAndClocksIn() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        RecyclerView list = HomeListTest.awaitRows(main, 2);
        // The position is set before the clock-in screen opens, so the position it reads is the
        // far one that leads to the confirmation dialog instead of a direct clock-in.
        ClockinTest.setPosition(23.101, 113.325);
        list.getChildAt(1).findViewById(R.id.btn_detail).performClick();
        ClockinActivity clockin = (ClockinActivity) Screens.next();
        // Waits until the screen enables submit, so the tap lands on a screen that has finished
        // its setup.
        Screens.waitFor(() -> clockin.findViewById(R.id.btn_submit).isEnabled());
        click(clockin, R.id.btn_submit);
        // The tag must match the string the app registers, spelled as it stands.
        DialogFragment dialog = Screens.waitFor(() ->
                (DialogFragment) clockin.getSupportFragmentManager().findFragmentByTag("ConfrimFragment"));
        dialog.getView().findViewById(R.id.buttonOk).performClick();
        ComplaintActivity complaint = (ComplaintActivity) Screens.next();

        click(complaint, R.id.btn_submit);
        // An empty reason is refused with a toast before anything is uploaded.
        assertEquals("请输入申诉理由！", ShadowToast.getTextOfLatestToast());
        ((EditText) complaint.findViewById(R.id.et_reason)).setText("小区新开了东门，定位偏到了对面");

        // A photo that is gone before the upload.
        ServeringTest.pickPhoto(complaint, R.id.iv_comment);
        // Deletes every picked file so the upload finds nothing to send; assertTrue fails the test
        // if any delete fails, and the folder must exist after the pick or listFiles gives null.
        for (File photo : new File(app.getFilesDir(), "photo").listFiles()) {
            assertTrue(photo.delete());
        }
        click(complaint, R.id.btn_submit);
        awaitToast("图片上传失败，请重新上传！");
        // A failed upload keeps the appeal screen open so the user can pick again.
        assertTrue(!complaint.isFinishing());

        ServeringTest.pickPhoto(complaint, R.id.iv_comment);
        click(complaint, R.id.btn_submit);
        Screens.waitFor(complaint::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(complaint).getResultCode());
        // The complaint's own intent stands in as the request; feeding RESULT_OK to clock-in is
        // what makes it clock in, shown by the toast and by the row's label turning from 上班卡 to
        // 下班卡.
        shadowOf(clockin).receiveResult(complaint.getIntent(), Activity.RESULT_OK, null);
        assertEquals("上班打卡成功！", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> HomeListTest.texts(list.getChildAt(1)).contains("下班卡"));
    }

    @Test
    public void missedPunchAppealReturnsTheMarkedDay() throws Exception {
        login(PHONE, PASSWORD);
        // A WorkDay built locally with only a serve number and index 0 is enough to open the
        // screen in missed-punch mode, which the 补卡原因 label confirms.
        WorkDay day = new WorkDay();
        day.serveNo = "FW100105";
        day.index = 0;
        ComplaintActivity complaint = (ComplaintActivity) Screens.start(new Intent(app, ComplaintActivity.class)
                .putExtra("WorkDay", day));
        assertEquals("补卡原因", ((TextView) complaint.findViewById(R.id.txt_label)).getText().toString());
        ((EditText) complaint.findViewById(R.id.et_reason)).setText("手机没电，未能打上班卡");
        click(complaint, R.id.btn_submit);
        Screens.waitFor(complaint::isFinishing);
        WorkDay result = (WorkDay) shadowOf(complaint).getResultIntent().getSerializableExtra("WorkDay");
        // The day sent back is marked with START_APPEAL in hasWorkStartAppeal, so the caller can
        // show the punch as appealed.
        assertEquals(Integer.valueOf(WorkDay.START_APPEAL), result.hasWorkStartAppeal);

        // The server keeps it: a second appeal of the same punch is refused.
        ComplaintActivity again = (ComplaintActivity) Screens.start(new Intent(app, ComplaintActivity.class)
                .putExtra("WorkDay", day));
        ((EditText) again.findViewById(R.id.et_reason)).setText("再次申诉");
        // The same day object is submitted again; the refusal comes from the server, since this
        // second screen starts fresh.
        click(again, R.id.btn_submit);
        awaitToast("该上班卡已提交过申诉");
    }
}
