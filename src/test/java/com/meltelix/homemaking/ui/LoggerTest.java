/*
 * UI tests of the service log for this account's one finished work: the clock-in screen offers the
 * log, the log enforces every choice in a set order, a saved log is shown again when reopened by
 * serve number, and a log for an unknown work refuses to send. Choices are made through dialogs
 * found by their fragment tags; writeComment fills and confirms the comment dialog for one row.
 */
package com.meltelix.homemaking.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.ClockinActivity;
import com.meltelix.homemaking.ui.activity.LoggerActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service log of a finished work, its checks, and saving it.
 */
public class LoggerTest extends AppTestBase {

    @Test
    public void logChecksChoicesSavesAndShowsThemOnTheNextOpen() throws Exception {
        MainActivity main = login("13800000003", PASSWORD);
        // This account has a single work, already finished, so the detail button leads to the log
        // instead of a clock-in.
        RecyclerView list = HomeListTest.awaitRows(main, 1);
        list.getChildAt(1).findViewById(R.id.btn_detail).performClick();
        ClockinActivity clockin = (ClockinActivity) Screens.next();
        assertEquals("填写日志", ((TextView) clockin.findViewById(R.id.txt_submit)).getText().toString());
        // No fix asked for a finished work: the map marks the job's place.
        MapView map = clockin.findViewById(R.id.map_view);
        // One marker, placed at the job's latitude 23.123.
        Screens.waitFor(() -> map.getMap().getMarkers().size() == 1);
        assertEquals(23.123, map.getMap().getMarkers().get(0).getPosition().latitude, 1e-9);
        click(clockin, R.id.btn_submit);
        LoggerActivity logger = (LoggerActivity) Screens.next();

        // The house was never logged: submit names the first missing choice.
        Screens.waitFor(() -> {
            click(logger, R.id.btn_submit);
            return "请选择房屋结构".equals(ShadowToast.getTextOfLatestToast());
        });
        click(logger, R.id.layout_index1);
        click(logger, R.id.txt_in12);
        // Confirming with only one group chosen is refused.
        click(logger, R.id.btn_comfrin);
        assertEquals("请选择完所有选项！", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.txt_in22, R.id.txt_in32, R.id.txt_in42, R.id.txt_in52, R.id.txt_in62}) {
            click(logger, id);
        }
        click(logger, R.id.btn_comfrin);
        // The chosen items of all six groups are joined with commas in group order.
        String house = "单元房,两室,一厅,一厨,两卫,一阳";
        assertEquals(house, text(logger, R.id.txt_index1));
        click(logger, R.id.btn_submit);
        // With the house set, the next missing choice is named.
        assertEquals("请选择屋居面积", ShadowToast.getTextOfLatestToast());

        // The six rows that open a list picker under the AreaFragment tag.
        int[] pickers = {R.id.layout_index2, R.id.layout_index3, R.id.layout_index4, R.id.layout_index5,
                R.id.layout_index8, R.id.layout_index9};
        // A picker or comment dialog opened while the last one is still there replaces it.
        click(logger, R.id.layout_index2);
        for (int id : pickers) {
            click(logger, id);
            DialogFragment picker = (DialogFragment) logger.getSupportFragmentManager().findFragmentByTag("AreaFragment");
            ListView items = picker.getView().findViewById(R.id.list_view);
            // Position 1 picks the second item of each list, which for the area is 120平米——180平米
            // and for the quality row is 好.
            items.performItemClick(null, 1, 1);
            HomeListTest.idle();
        }
        // Opening the comment row here, before writeComment opens it again, checks that the dialog
        // is replaced.
        click(logger, R.id.layout_index6);
        writeComment(logger, R.id.layout_index6, "一只猫");
        click(logger, R.id.btn_submit);
        // The valuables comment is still empty, and it is named next.
        assertEquals("请填写贵重物品情况", ShadowToast.getTextOfLatestToast());
        writeComment(logger, R.id.layout_index7, "书房电脑");
        ((EditText) logger.findViewById(R.id.et_remark)).setText("钥匙在门卫");
        click(logger, R.id.btn_submit);
        awaitToast("成功");
        assertTrue(logger.isFinishing());
        // Handing RESULT_OK back to the clock-in screen hides its submit button, since the log is
        // done.
        shadowOf(clockin).receiveResult(logger.getIntent(), Activity.RESULT_OK, null);
        assertTrue(!clockin.findViewById(R.id.btn_submit).isShown());

        LoggerActivity again = (LoggerActivity) Screens.start(new Intent(app, LoggerActivity.class)
                .putExtra("serveNo", "FW100301"));
        // Reopened by serve number, the log loads what was saved and shows each choice, both
        // comments and the remark.
        Screens.waitFor(() -> house.equals(text(again, R.id.txt_index1)));
        assertEquals("120平米——180平米", text(again, R.id.txt_index2));
        assertEquals("好", text(again, R.id.txt_index8));
        assertEquals("一只猫", text(again, R.id.txt_index6));
        assertEquals("书房电脑", text(again, R.id.txt_index7));
        assertEquals("钥匙在门卫", text(again, R.id.et_remark));
    }

    @Test
    public void logThatDidNotLoadIsNotSent() throws Exception {
        login("13800000003", PASSWORD);
        LoggerActivity logger = (LoggerActivity) Screens.start(new Intent(app, LoggerActivity.class)
                .putExtra("serveNo", "FW100101"));
        // FW100101 is not found for this account, so the log loads nothing.
        awaitToast("工单不存在");
        click(logger, R.id.btn_submit);
        // Without loaded data, submit refuses before checking any choice.
        assertEquals("请认真填写日志信息!", ShadowToast.getTextOfLatestToast());
    }

    private static void writeComment(LoggerActivity logger, int rowId, String text) {
        // The tap opens the row's dialog under the CommentFragment tag; the text is typed and
        // confirmed, and idling lets the row show it.
        click(logger, rowId);
        DialogFragment dialog = (DialogFragment) logger.getSupportFragmentManager().findFragmentByTag("CommentFragment");
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText(text);
        dialog.getView().findViewById(R.id.buttonOk).performClick();
        HomeListTest.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
