/*
 * Covers two screens reached from a logged-in account. The work detail screen lists the comments
 * made on the same house, with an empty comment shown by its hint and phone numbers masked. The
 * comment screen counts input after trimming and refuses fewer than ten characters. After a good
 * submit it returns the order number and text, and the history row shows the new comment once that
 * result is fed back.
 */
package com.meltelix.homemaking.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.CommentActivity;
import com.meltelix.homemaking.ui.activity.HistoricalWorkActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;
import com.meltelix.homemaking.ui.activity.WorkDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A work's details with the comments on its house, and commenting on an
 * order from the history.
 */
public class WorkCommentsTest extends AppTestBase {

    @Test
    @Config(qualifiers = "h1000dp")
    public void detailShowsTheWorkAndTheCommentsOnItsHouse() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        RecyclerView list = HomeListTest.awaitRows(main, 2);
        // The second home row is the finished work whose details are opened.
        list.getChildAt(1).findViewById(R.id.btn_look).performClick();
        WorkDetailActivity detail = (WorkDetailActivity) Screens.next();
        assertEquals("陈先生", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        // The finished works at the place, newest first: 1001's own (no comment), 1002's, 1003's.
        Screens.waitFor(() -> comments.getAdapter().getItemCount() == 3 && comments.getChildCount() > 1);
        // The first row has no comment text, so the field shows its hint instead.
        assertEquals("你很懒，没有评价！", comment(comments, 0).getHint().toString());
        assertEquals("猫比较怕生，打扫卧室时注意关门", comment(comments, 1).getText().toString());
        assertEquals("138****0002", ((TextView) comments.getChildAt(1).findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void commentNeedsTenCharactersAndComesBackToTheHistoryRow() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.navigation_mine);
        main.findViewById(R.id.ly_item_historical_order).performClick();
        HistoricalWorkActivity history = (HistoricalWorkActivity) Screens.next();
        // The list sits inside the swipe layout, so find walks that view for the inner
        // RecyclerView.
        RecyclerView rows = find(history.findViewById(R.id.swipe_recycler_view), RecyclerView.class);
        Screens.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.btn_comment).performClick();
        CommentActivity comment = (CommentActivity) Screens.next();

        EditText text = comment.findViewById(R.id.et_comment);
        // Counted after trimming: 9 characters are refused, 10 are sent.
        text.setText("  客户很随和，谢谢啦  ");
        click(comment, R.id.btn_submit);
        // The refusal is checked at once with ShadowToast, while the success below has to wait for
        // the server reply with awaitToast.
        assertEquals("评价内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        String written = "客户很随和，厨房干净";
        text.setText(written);
        click(comment, R.id.btn_submit);
        awaitToast("成功");
        assertTrue(comment.isFinishing());
        Intent result = shadowOf(comment).getResultIntent();
        // The order number tells the history screen which row to update.
        assertEquals("YY200102", result.getStringExtra("bookNo"));
        assertEquals(written, result.getStringExtra("comment"));
        // Fed back by hand, as Robolectric does not deliver results itself; the history screen
        // then rewrites row 0.
        shadowOf(history).receiveResult(comment.getIntent(), Activity.RESULT_OK, result);
        Screens.waitFor(() -> written.equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString()));
    }

    private static TextView comment(RecyclerView comments, int row) {
        return comments.getChildAt(row).findViewById(R.id.tv_comment);
    }
}
