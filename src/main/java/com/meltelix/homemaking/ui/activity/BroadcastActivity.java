/*
 * Shows the list of broadcast notices: loadData asks MessagePresenter for them, and showMessages
 * either fills NoticeListAdapter or shows the presenter's message, then shows the empty view when
 * the list holds nothing. Pull-to-refresh is switched off. The grouped item click opens a notice's
 * detail screen, and the right title button opens a filter drop-down that is built on first use.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.meltelix.homemaking.ui.adapter.NoticeListAdapter;
import com.meltelix.homemaking.ui.presenter2.MessagePresenter;
import com.meltelix.homemaking.ui.view.MessageView;
import com.meltelix.homemaking.widget.toprightmenu.MenuItem;
import com.meltelix.homemaking.widget.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.component.swiperecyclerview.OnItemClickListener;
import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;
import jsc.kit.retrofit2.response.BaseResponse;

public class BroadcastActivity extends BaseMVPActivity implements MessageView {

    @BindView(R.id.swipe_recycler_view)
    SwipeRefreshRecyclerView swipeRefreshRecyclerView;
    private MessagePresenter presenter;
    private NoticeListAdapter adapter;
    private TopRightMenu filterMenu;
    /**
     * Raw listener: items are cast to MessageInfo. The plain click does nothing. The grouped click
     * opens MessageInfoActivity with the notice's number.
     */
    private OnItemClickListener<MessageInfo> itemClickListener=new OnItemClickListener() {
        @Override
        public void onItemClick(View view, Object o) {
            showItemDetail(view,(MessageInfo)o);
        }


        @Override
        public void onItemClick(View view, Object o, int groupNum, int num) {
            showItemDetail(view,(MessageInfo)o,groupNum,num);
        }

        public void showItemDetail(View view, MessageInfo notice,int groupNum,int num){
            startActivity(new Intent(getBaseContext(),MessageInfoActivity.class).putExtra("noticeNo", notice.getNoticeNo()));
        }

        public void showItemDetail(View view, MessageInfo notice){

        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_messages;
    }
    @Override
    protected void bindViews() {
        super.bindViews();
        // Created in bindViews after super has set app, so attachPresenter can initialize it.
        presenter =new MessagePresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void initViews() {
        setTitle("全部广播");
        txtRightMenu.setText("筛选");
        swipeRefreshRecyclerView.setRefreshEnable(false);
        // The empty view is built in code; showMessages asks the list to show it when the adapter
        // holds no items.
        swipeRefreshRecyclerView.setEmptyView(createEmptyView(this));
        swipeRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter=new NoticeListAdapter();
        // The adapter gets the listener before it is attached to the list.
        adapter.setOnItemClickListener(itemClickListener);
        swipeRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        presenter.loadNotices();
    }
    private View createEmptyView(Context context) {
        // 120 dp converted to pixels for this display; at density 2.0 that is 240 px, and the
        // text's top margin, a tenth of that, is 24 px.
        int iconSize=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0F, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.mipmap.cp_icon_empty);
        layout.addView(imageView, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有工作安排，休息一会吧");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (iconSize / 10);
        layout.addView(textView, textParams);
        return layout;
    }

    @OnClick({R.id.btn_right_menu })
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_right_menu:
                showFilterMenu(view);
                break;
        }
    }
    private void showFilterMenu(View view) {

        // Passed as a negative x offset to showAsDropDown, which shifts the menu left of the
        // button.
        int rightmargin = 100;
        // Built once and kept in filterMenu, so later taps reuse the same menu.
        if (filterMenu == null) {
            List<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new MenuItem(1, "全部"));
            menuItems.add(new MenuItem(2, "三天"));
            menuItems.add(new MenuItem(3, "两周"));
            menuItems.add(new MenuItem(4, "一个月"));
            filterMenu = new TopRightMenu(this);
            int width = 140;
            // Height grows by 45 per item, so the four items give 180.
            int height = menuItems.size() * 45;
            filterMenu.setHeight(height)
                    .setWidth(width)
                    .showIcon(false)
                    .dimBackground(true)
                    .needAnimationStyle(false)
                    .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                    .setMenuList(menuItems)
                    .setOnMenuItemClickListener(null);
        }
        filterMenu.showAsDropDown(view, -rightmargin, 0);
    }
    @Override
    public void showMessages(BaseResponse<List<MessageInfo>> baseResponse, String s) {
        // Any response that is not failed replaces the adapter's items with the returned list.
        if(baseResponse!=null&&!baseResponse.isFailed()){
            adapter.setItems(baseResponse.getResponse());


            if(baseResponse.getResponse()==null||baseResponse.getResponse().isEmpty()){

            }
        }else{
            showToast(s);
        }
        // Checked after both branches, so a failure with nothing loaded still shows the empty
        // view.
        if(adapter.getItemCount()==0){
            swipeRefreshRecyclerView.showEmptyViewIfNecessary();
        }
    }

    @Override
    public void showMessageResult(BaseResponse baseResponse, String s) {
    }
}
