/*
 * UI tests of the messages list (swap requests), broadcasts, notice detail and order history. They
 * run against the server's shared state: two message screens over the same request show that an
 * answer given on one makes the other's answer fail. The helpers find a fragment's view, the list
 * under swipe_recycler_view, a row by one of its texts, and a dialog by tag. awaitOtherDialog and
 * awaitDialog tell a replacing dialog from the one it replaced. Unlike the home list's texts, this
 * texts skips anything not VISIBLE, so rows are compared by what is shown.
 */
package com.meltelix.homemaking.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.tools.Screens;
import com.meltelix.homemaking.ui.activity.BroadcastActivity;
import com.meltelix.homemaking.ui.activity.CommentActivity;
import com.meltelix.homemaking.ui.activity.HistoricalWorkActivity;
import com.meltelix.homemaking.ui.activity.MainActivity;
import com.meltelix.homemaking.ui.activity.MessageInfoActivity;
import com.meltelix.homemaking.ui.activity.MessagesActivity;
import com.meltelix.homemaking.ui.fragment.MainHomeFragment;
import com.meltelix.homemaking.ui.fragment.MainMineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages (swap requests), broadcasts, notice detail and order history.
 */
public class MessagesTest extends AppTestBase {

    @Test
    public void swapRequestIsCalledAgreedOnItsRowAndAStaleAnswerFails() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        fragmentView(main, MainHomeFragment.class).findViewById(R.id.iv_message).performClick();
        MessagesActivity messages = (MessagesActivity) Screens.next();
        // A second screen still showing the request as open.
        MessagesActivity stale = (MessagesActivity) Screens.start(new Intent(app, MessagesActivity.class));
        View row = awaitRow(messages, "申请人：王芳");
        View staleRow = awaitRow(stale, "申请人：王芳");
        // A swap request's row: its type, the applicant and the leave's length.
        assertTrue(texts(row).containsAll(Arrays.asList("换班申请", "共计：0.5天")));

        row.findViewById(R.id.btn_call).performClick();
        DialogFragment phone = awaitDialog(messages, "PhoneDialog");
        // The call dialog shows the applicant's number.
        assertEquals("13800000002", ((TextView) phone.getView().findViewById(R.id.txt_content)).getText().toString());
        phone.dismiss();

        // The right menu opens a popup window, which is closed again so later taps reach the
        // screen.
        click(messages, R.id.btn_right_menu);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().dismiss();

        // Tapped again while the confirmation is open, a new one replaces it.
        row.findViewById(R.id.btn_agreement).performClick();
        // The first confirmation is kept so its replacement can be told apart.
        DialogFragment first = awaitDialog(messages, "ConfrimFragment");
        row.findViewById(R.id.btn_agreement).performClick();
        awaitOtherDialog(messages, "ConfrimFragment", first).getView().findViewById(R.id.buttonOk).performClick();
        View answered = awaitRow(messages, "已处理");
        // Once the row shows 已处理, both answer buttons are disabled.
        assertFalse(answered.findViewById(R.id.btn_agreement).isEnabled());
        assertFalse(answered.findViewById(R.id.btn_refuse).isEnabled());

        staleRow.findViewById(R.id.btn_refuse).performClick();
        // Each refuse tap on the stale row ends in a dialog under the same tag; the second one is
        // awaited and must carry the server's refusal.
        DialogFragment firstFailure = awaitDialog(stale, "ConfrimFragment");
        staleRow.findViewById(R.id.btn_refuse).performClick();
        DialogFragment failed = awaitOtherDialog(stale, "ConfrimFragment", firstFailure);
        assertEquals("操作失败！", ((TextView) failed.getView().findViewById(R.id.txt_title)).getText().toString());
        assertEquals("该换班申请已处理", ((TextView) failed.getView().findViewById(R.id.txt_content)).getText().toString());

        // Refreshing shows the server's state.
        ((SwipeRefreshRecyclerView) stale.findViewById(R.id.swipe_recycler_view)).refreshDelay(0);
        Screens.waitFor(() -> Screens.visibleTexts(stale).contains("已处理"));
    }

    @Test
    public void broadcastsFromTheHomeListOpenTheNoticeDetail() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        View home = fragmentView(main, MainHomeFragment.class);
        // The list (with the notices as its header) loads 300 ms after showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View tips = Screens.waitFor(() -> home.<View>findViewById(R.id.ly_tips));
        // The header's strip: a card per notice, its title first; a card opens its notice.
        RecyclerView strip = home.findViewById(R.id.recycler_view);
        // The header strip holds three notice cards; the card at child 1 is read and opened.
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(Arrays.asList("服务日志填写规范", "点击查看公告详情"), texts(strip.getChildAt(1)));
        strip.getChildAt(1).findViewById(R.id.content_layout).performClick();
        // The launch is read from the shadow application, so the detail screen is checked only
        // through its intent and noticeNo extra.
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageInfoActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("GG0002", notice.getStringExtra("noticeNo"));
        // Tapping the tips line opens the full broadcast list.
        tips.performClick();
        BroadcastActivity broadcasts = (BroadcastActivity) Screens.next();
        String title = "关于本周末台风天气的安全提醒";
        View row = awaitRow(broadcasts, title);
        assertTrue(texts(row).contains("请相互转告"));
        assertEquals(3, list(broadcasts).getAdapter().getItemCount());

        click(broadcasts, R.id.btn_right_menu);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().dismiss();

        row.findViewById(R.id.content_layout).performClick();
        MessageInfoActivity detail = (MessageInfoActivity) Screens.next();
        Screens.waitFor(() -> Screens.visibleTexts(detail).contains(title));
        List<String> texts = Screens.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("公司行政部", "请相互转告",
                "受台风影响，本周六、日可能出现强降雨。请各位保洁师出行注意安全，如遇停工通知以公司短信为准。")));
        // The publish time is yesterday's date followed by 09:30.
        assertTrue(texts.toString(), texts.contains(LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(1) + " 09:30"));
    }

    @Test
    public void orderHistoryPagesAndShowsTheCommentMadeFromARow() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.navigation_mine);
        // Order history is reached from the mine tab.
        fragmentView(main, MainMineFragment.class).findViewById(R.id.ly_item_historical_order).performClick();
        HistoricalWorkActivity history = (HistoricalWorkActivity) Screens.next();
        RecyclerView list = list(history);
        // A month back to today: eleven works, ten to a page, newest first.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100_000);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 11);

        // The row's date is yesterday, then a U+2000 space, then the afternoon slot as the row
        // prints it.
        String date = LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(1) + "\u2000下午14:00-18:00";
        View row;
        while ((row = row(list, date)) == null) {
            // row only sees attached children, so the list is scrolled up 200 pixels at a time
            // until the row for that date is laid out.
            list.scrollBy(0, -200);
        }
        // The exact shown texts of the row, in layout order, with 去评价 last while no comment
        // exists.
        assertEquals(Arrays.asList(date, "已完成", "陈先生", "13912340001",
                "广州市天河区天河路385号太古汇公寓2栋1801", "去评价"), texts(row));
        row.findViewById(R.id.btn_comment).performClick();
        CommentActivity comment = (CommentActivity) Screens.next();
        String text = "客户家的猫很乖，厨房油污较重已处理";
        ((EditText) comment.findViewById(R.id.et_comment)).setText(text);
        click(comment, R.id.btn_submit);
        Screens.waitFor(comment::isFinishing);
        // The comment screen's own result code and intent are fed to the history screen by hand,
        // which then updates the row.
        shadowOf(history).receiveResult(new Intent(history, CommentActivity.class),
                shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        // The comment replaces the button and shows with the remark when the row is opened.
        View commented = Screens.waitFor(() -> {
            View shown = row(list, date);
            return shown != null && !texts(shown).contains("去评价") ? shown : null;
        });
        // Expanding the row shows the comment text.
        commented.findViewById(R.id.btn_less_more).performClick();
        awaitRow(history, text);

        // Ending the range two days ago leaves the seven works before it.
        click(history, R.id.tv_end_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate end = LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(2);
        // DatePickerDialog months start at 0, so the month value is lowered by one.
        picker.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ending the range two days back leaves seven works, and the end field shows the new date.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(end.toString(), ((TextView) history.findViewById(R.id.tv_end_date)).getText().toString());
    }

    static View fragmentView(MainActivity main, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type; with none, the test fails with the
        // type's name.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static RecyclerView list(Activity activity) {
        return find(activity.findViewById(R.id.swipe_recycler_view), RecyclerView.class);
    }

    /**
     * Waits for the list's row showing the text.
     */
    static View awaitRow(Activity activity, String text) throws Exception {
        RecyclerView list = list(activity);
        return Screens.waitFor(() -> row(list, text));
    }

    /**
     * Scans only the children currently attached to the list, so rows scrolled out of view are not
     * found; null means not found yet.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The shown texts of a row.
     */
    static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        // A view that is not VISIBLE adds nothing, nor does anything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // A TextView adds its text; only ViewGroups are walked further, in child order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static DialogFragment awaitDialog(android.support.v4.app.FragmentActivity activity, String tag) throws Exception {
        return awaitOtherDialog(activity, tag, null);
    }

    /** Waits for a shown dialog under the tag other than the one given. */
    static DialogFragment awaitOtherDialog(android.support.v4.app.FragmentActivity activity, String tag, DialogFragment old) throws Exception {
        // Returns a dialog only once it exists, is not the old one and has its view, so callers
        // can reach its buttons at once; a null old accepts any dialog under the tag.
        return Screens.waitFor(() -> {
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog != old && dialog.getView() != null ? dialog : null;
        });
    }
}
