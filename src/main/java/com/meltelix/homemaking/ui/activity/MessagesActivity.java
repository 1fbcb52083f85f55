/*
 * Shows a pull-to-refresh list of messages, lets the user answer swap requests from the rows, and
 * offers a top-right time-range menu. bindViews creates and attaches the MessagePresenter, and
 * initTitle wires the empty view, adapter and refresh listener. loadIntentData and the listeners
 * use that presenter. The presenter answers through showMessages, which replaces or appends rows
 * according to the page counter, and through showMessageResult, which updates the row of the last
 * answered apply number or shows a failure dialog. The page and applyNo fields are shared by those
 * callbacks and the click handlers.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.ui.adapter.MessageAdapter;
import com.meltelix.homemaking.ui.presenter2.MessagePresenter;
import com.meltelix.homemaking.ui.view.MessageView;
import com.meltelix.homemaking.widget.dialog.ConfrimFragment;
import com.meltelix.homemaking.widget.toprightmenu.MenuItem;
import com.meltelix.homemaking.widget.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.component.swiperecyclerview.OnItemClickListener;
import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;
import jsc.kit.retrofit2.response.BaseResponse;

public class MessagesActivity extends BaseMVPActivity implements MessageView {

    @BindView(R.id.swipe_recycler_view)
    SwipeRefreshRecyclerView swipeRefreshRecyclerView;

    /**
     * Page counter read by showMessages: 1 means the next response replaces the list and ends the
     * refresh indicator, while a higher value appends rows and ends load-more. It is advanced only
     * after a page of at least 10 rows.
     */
    private int page = 1;

    private MessageAdapter adapter;

    private MessagePresenter presenter;

    /**
     * Apply number of the item last answered. showMessageResult uses it to find the row to update,
     * so it must be set before answerSwap is called.
     */
    private String applyNo;

    //右上角菜单
    private TopRightMenu menu;

    @Override
    protected void bindViews() {
        super.bindViews();
        presenter = new MessagePresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void initTitle() {

        setTitle("消息");

        // The empty view is shown later by showEmptyViewIfNecessary, once the adapter has no rows.
        swipeRefreshRecyclerView.setEmptyView(createEmptyView(this));
        swipeRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter = new MessageAdapter();
        adapter.setItemClickListener(itemClickListener);

        swipeRefreshRecyclerView.setAdapter(adapter);
        swipeRefreshRecyclerView.setCustomRefreshListener(refreshListener);

    }

    @Override
    protected void loadIntentData() {
        // Every load asks for the same message type, 20, whatever page is.
        presenter.loadMessages(20);
    }

    private SwipeRefreshRecyclerView.OnCustomRefreshListener refreshListener = new SwipeRefreshRecyclerView.OnCustomRefreshListener() {

        @Override
        public void onRefresh() {
            // Resetting to 1 makes showMessages replace the rows instead of appending them.
            page = 1;
            presenter.loadMessages(20);
        }

        @Override
        public void onLoadMore() {


        }
    };

    /**
     * Builds a vertical layout with a 120dp icon and a 16sp caption under it, with a top margin of
     * a tenth of the icon size. For example, on a screen with density 2.0, imgSize is 240 px and
     * the margin is 24 px.
     */
    private View createEmptyView(Context context) {
        int imgSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                120, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.mipmap.cp_icon_empty);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(imgSize, imgSize);

        layout.addView(imageView, imgLp);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂时没有消息");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tlp.topMargin = imgSize / 10;
        layout.addView(textView, tlp);
        return layout;
    }

    /**
     * 列表项点击回调
     */
    private OnItemClickListener<MessageInfo> itemClickListener = new OnItemClickListener<MessageInfo>() {

        @Override
        public void onItemClick(View view, MessageInfo messageInfo) {
            handleItemSelect(view, messageInfo);
        }

        @Override
        public void onItemClick(View view, MessageInfo messageInfo, int actionId, int position) {
            handleItemAction(view, messageInfo, actionId, position);
        }

        public void handleItemSelect(View view, MessageInfo messageInfo) {

        }

        // The action id picks the step. With 18 it calls the related object's contact, with 17 it
        // confirms first and then answers with 20, and with 16 it answers with 21 at once. Each
        // step runs only for messages of type 20.
        public void handleItemAction(View view, final MessageInfo messageInfo, int actionId, int position) {

            if (actionId == 18) {

                if(messageInfo.getType() == 20){
                    callPhone(messageInfo.getRelationObj().getNickName(),messageInfo.getRelationObj().getMobile());
                }

            } else if (actionId == 17) {

                if (messageInfo.getType() == 20)
                {
                    // Any dialog already under the ConfrimFragment tag is removed and committed
                    // first. A fresh transaction is then begun, because a committed transaction
                    // cannot be committed again.
                    ConfrimFragment fragment = ConfrimFragment.newFragment("温馨提示", "请确认双方已沟通达成一致", "确定");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Fragment preFragment = fragmentManager.findFragmentByTag("ConfrimFragment");
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    if (preFragment != null) {
                        ft.remove(preFragment);
                        ft.commit();
                        ft = fragmentManager.beginTransaction();
                    }
                    fragment.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a callback with which equal to 1 stores the apply number and
                            // sends the answer. Other values do nothing here.
                            if (which == 1) {
                                applyNo = messageInfo.getRelationObj().getApplyNo();
                                presenter.answerSwap(applyNo,20);
                            }
                        }
                    });
                    ft.add(fragment, "ConfrimFragment");
                    // commitAllowingStateLoss lets the dialog be added even after the activity
                    // state is saved, but the dialog is then not restored with that state.
                    ft.commitAllowingStateLoss();
                }

            } else if (actionId == 16) {

                if (messageInfo.getType() == 20)
                {
                    // The apply number is stored before the call so that showMessageResult can
                    // mark the matching row.
                    applyNo = messageInfo.getRelationObj().getApplyNo();
                    presenter.answerSwap(applyNo,21);
                }

            }

        }
    };

    @OnClick({R.id.btn_right_menu})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_right_menu) {
            showTopRightMenu(v);
        }
    }


    /**
     * 显示右上角菜单
     */
    private void showTopRightMenu(View anchorView) {
        // The menu is built once and reused on later clicks. Its height is four items times 45,
        // which gives 180, and its width is 140.
        if (menu == null) {
            List<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new MenuItem(0x1, "全部"));
            menuItems.add(new MenuItem(0x2, "三天"));
            menuItems.add(new MenuItem(0x3, "两周"));
            menuItems.add(new MenuItem(0x4, "一个月"));


            int maxHeight = menuItems.size() * 45;
            int maxWidth = 140;
            menu = new TopRightMenu(this);
            menu.setHeight(maxHeight)   //跟随菜单项的多少变化
                    .setWidth(maxWidth)
                    .showIcon(false)     //不显示菜单图标
                    .dimBackground(true)            //背景变暗
                    .needAnimationStyle(false)
                    .setAnimationStyle(R.style.TRM_ANIM_STYLE)  //动画效果
                    .setMenuList(menuItems)
                    .setOnMenuItemClickListener(null);

        }
        // Drops the menu under the anchor, shifted 100 to the left.
        menu.showAsDropDown(anchorView, -100, 0);

    }

    /**
     * First ends whichever indicator the page value says is running, then applies the rows. For
     * example, with page 1 and 10 rows, the list is replaced, load-more is enabled and page
     * becomes 2. If the next response has 4 rows, they are appended, load-more is disabled and
     * page stays 2.
     */
    @Override
    public void showMessages(BaseResponse<List<MessageInfo>> response, String result) {

        if (page == 1) {
            swipeRefreshRecyclerView.refreshComplete();
        } else {
            swipeRefreshRecyclerView.loadMoreComplete();
        }

        // On a null or failed response, only the result text is toasted, and page and load-more
        // are left as they were.
        if (response == null || response.isFailed()) {
            showToast(result);
        } else {
            if (response.getResponse() != null && !response.getResponse().isEmpty()) {
                if (page == 1) {
                    adapter.replaceMessages(response.getResponse());
                } else {
                    adapter.appendMessages(response.getResponse());
                }
                // Ten rows is the threshold for a full page. A shorter page turns load-more off
                // and keeps page unchanged.
                if (response.getResponse().size() >= 10) {

                    swipeRefreshRecyclerView.setLoadMoreEnable(true);
                    page++;
                } else {
                    swipeRefreshRecyclerView.setLoadMoreEnable(false);
                }

            } else if (page == 1) {
                // A refresh that finds no messages empties the list.
                adapter.replaceMessages(null);
            }

        }

        // The empty view is decided from the adapter's total count, so a failed response, or an
        // empty later page, keeps rows already shown.
        if (adapter.getItemCount() == 0) {
            //空列表
            swipeRefreshRecyclerView.showEmptyViewIfNecessary();
        }

    }

    @Override
    public void showMessageResult(BaseResponse response, String msg) {

        // A null response, or one that is not a success, shows a one-button dialog with the
        // message, using the same tag-replacement steps as the confirmation dialog. On success,
        // the rows matching the stored apply number are updated.
        if (response == null || !response.isSuccess()) {
            ConfrimFragment fragment = ConfrimFragment.newFragment("操作失败！", msg, "我知道了",1);
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment preFragment = fragmentManager.findFragmentByTag("ConfrimFragment");
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (preFragment != null) {
                ft.remove(preFragment);
                ft.commit();
                ft = fragmentManager.beginTransaction();
            }
            ft.add(fragment, "ConfrimFragment");
            ft.commitAllowingStateLoss();
        } else {
            adapter.updateStatusByApplyNo(applyNo);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messages;
    }
}
