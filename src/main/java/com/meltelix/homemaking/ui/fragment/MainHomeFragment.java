/*
 * Shows the home tab: a pull-to-refresh list of work items with notices in its header. A refresh,
 * started by the user or by the lazy-load hooks, asks WorkListPresenter for works and
 * MessagePresenter for notices, and their replies come back through showWorks and showMessages
 * into one MainWorkAdapter. Item taps start calls, map navigation, status screens or details.
 * Status screens opened for result send the changed work back through onActivityResult, and
 * EventBus events patch status and log flags in place. Automatic refreshes wait until 15 minutes
 * have passed since the last one.
 */
package com.meltelix.homemaking.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.meltelix.homemaking.data.bean.MessageEvent;
import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.ui.adapter.MainWorkAdapter;
import com.meltelix.homemaking.ui.activity.BaseMVPActivity;
import com.meltelix.homemaking.ui.activity.BroadcastActivity;
import com.meltelix.homemaking.ui.activity.ClockinActivity;
import com.meltelix.homemaking.ui.activity.MessagesActivity;
import com.meltelix.homemaking.ui.activity.ServeringActivity;
import com.meltelix.homemaking.ui.activity.WorkDetailActivity;
import com.meltelix.homemaking.ui.presenter2.MessagePresenter;
import com.meltelix.homemaking.ui.presenter2.WorkListPresenter;
import com.meltelix.homemaking.ui.view.MessageView;
import com.meltelix.homemaking.ui.view.WorkView;
import com.meltelix.homemaking.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jsc.kit.component.swiperecyclerview.OnItemClickListener;
import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;
import jsc.kit.retrofit2.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainHomeFragment extends BaseFragment implements WorkView, MessageView {
    private WorkListPresenter presenter;
    private MessagePresenter messagePresenter;
    private MainWorkAdapter adapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_left_menu)
    TextView btnLeftMenu;
    @BindView(R.id.btn_right_menu)
    TextView btnRightMenu;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.swipe_recycler_view)
    SwipeRefreshRecyclerView swipeRefreshRecyclerView;

    /**
     * 15 * 60 * 1000 = 900000 ms. lastRefreshTime starts at 0, so the first check always passes
     * because the current time is far past 900000. After a refresh at time t, a revisit at t + 10
     * minutes gives 600000 and skips, while one at t + 16 minutes gives 960000 and refreshes.
     */
    private final long refreshIntervalMillis = 15 * 60 * 1000L;
    private long lastRefreshTime = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected void initPresenter() {
        presenter = new WorkListPresenter(this);
        attachPresenter(presenter);
        messagePresenter = new MessagePresenter(this);
        attachPresenter(messagePresenter);
        // Registers on the default bus so onEventChange receives MessageEvent posts; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(View view) {
        //关闭加载更多功能
        tvTitle.setText(R.string.title_fragment_main_home);
        swipeRefreshRecyclerView.setLoadMoreEnable(false);
        swipeRefreshRecyclerView.setEmptyView(createEmptyView(getContext()));
        swipeRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefreshRecyclerView.getSwipeRefreshLayout().setColorSchemeColors(
                0xFF3F51B5, 0xFF303F9F, 0xFFFF4081, 0xFF00FFFF);
        swipeRefreshRecyclerView.setCustomRefreshListener(new SwipeRefreshRecyclerView.OnCustomRefreshListener() {
            @Override
            public void onRefresh() {
                // Stamped when the refresh starts, not when data arrives, so a slow or failed load
                // still counts toward the 15-minute wait.
                lastRefreshTime = System.currentTimeMillis();
                // The two requests run independently: showWorks ends the refresh indicator, and
                // showMessages only swaps the header data.
                presenter.loadWorks();
                messagePresenter.loadNotices();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new MainWorkAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener<Work>() {
            @Override
            public void onItemClick(View view, Work work) {

            }

            @Override
            public void onItemClick(View v, Work item, int action, int subPosition) {
                handleItemClick(v, item, action, subPosition);
            }

            public void handleItemClick(View v, Work item, int action, int subPosition) {
                // action selects what to do: 0 calls the contact, 1 navigates, 2 opens the status
                // panel, 3 opens details, 32 opens broadcasts. Any other value does nothing.
                switch (action) {
                    case 0: {//call the contact
                        // The host activity has to be a BaseMVPActivity; it receives the contact
                        // name and phone in the bundle under code 1538 and acts on them.
                        BaseMVPActivity baseMVPActivity = (BaseMVPActivity) getActivity();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", item.getLinkman());
                        bundle.putString("phone", item.getAddressTelephone());
                        assert baseMVPActivity != null;
                        baseMVPActivity.onFragmentCallBack(1538, bundle);
                        break;
                    }
                    case 1://navigate to map
                        navigateToMap(item);
                        break;
                    case 2://panel include clock-in,servering, clock-out
                        // Only three statuses lead anywhere: created opens ClockinActivity for
                        // result, arranged opens ServeringActivity for result, and serviced opens
                        // ClockinActivity without a result. Any other status ignores the tap.
                        // Results with request code 16 are handled in onActivityResult.
                        if (item.getStatus() == Work.STATUS_CREATE) {
                            startActivityForResult(new Intent(v.getContext(), ClockinActivity.class)
                                    .putExtra("Work", item), 16);
                        } else if (item.getStatus() == Work.STATUS_ARRANGED) {
                            startActivityForResult(new Intent(v.getContext(), ServeringActivity.class)
                                    .putExtra("Work", item), 16);
                        } else if (item.getStatus() == Work.STATUS_SERVICED) {
                            startActivity(new Intent(v.getContext(), ClockinActivity.class)
                                    .putExtra("Work", item));
                        }
                        break;
                    case 3:
                        startActivity(new Intent(v.getContext(), WorkDetailActivity.class)
                                .putExtra("Work", item));
                        break;
                    case 32:
                        startActivity(new Intent(v.getContext(), BroadcastActivity.class));
                        break;
                }
            }
        });
        swipeRefreshRecyclerView.setAdapter(adapter);
    }

    protected void navigateToMap(Work work) {
        // Both checks run first. When both apps are installed, the first one checked is used with
        // getLatLng; the second one gets separate coordinates from getAmapLat and getAmapLng; with
        // neither, a toast asks the user to install one.
        boolean hasBaiduMap = CommonUtils.isBaiduMapInstalled(getContext());
        boolean hasAmap = CommonUtils.isAmapInstalled(getContext());

        if (hasBaiduMap) {
            CommonUtils.openBaiduMap(getContext(), work.getLatLng());
        } else if (hasAmap) {
            CommonUtils.openAmap(getContext(), work.getAmapLat(), work.getAmapLng());
        } else {
            showToast("为了准确导航，请安装百度地图或者高德地图!");
        }
    }

    @Override
    public void showWorks(List<Work> list) {
        // Ends the refresh animation before the data is set, so the indicator stops even when the
        // list is null.
        swipeRefreshRecyclerView.refreshComplete();
        Calendar today = CommonUtils.getChinaCalendar();
        today.set(Calendar.HOUR_OF_DAY, 00);
        today.set(Calendar.MINUTE, 00);
        today.set(Calendar.SECOND, 00);
        today.set(Calendar.MILLISECOND, 0);

        List<Work> works = list;
        // A null list is replaced by an empty one, so the adapter is cleared and the empty view
        // below can appear.
        if (list == null) {
            works = new ArrayList<>();
        }
        adapter.setWorks(works);
        swipeRefreshRecyclerView.showEmptyViewIfNecessary();
    }

    /**
     * The notices, shown as the list's header row.
     */
    @Override
    public void showMessages(BaseResponse<List<MessageInfo>> response, String errorMessage) {
        // Only a successful reply updates the header; a null or failed one leaves the previous
        // notices on screen.
        if (response != null && response.isSuccess()) {
            adapter.setMessages(response.getResponse());
        }
    }

    @Override
    public void showMessageResult(BaseResponse response, String errorMessage) {
    }

    private View createEmptyView(Context context) {
        // 120 dp in pixels for this screen; at a density of 2 that is 240 px, which also makes the
        // text's top margin 24 px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView emptyIcon = new ImageView(context);
        emptyIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        emptyIcon.setImageResource(R.mipmap.cp_icon_empty);
        linearLayout.addView(emptyIcon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setText("没有工作安排，休息一会吧");
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = iconSize / 10;
        linearLayout.addView(hint, params);
        return linearLayout;
    }

    @Subscribe
    public void onEventChange(MessageEvent event) {
        // Both checks run, each matched by exact string. arg3 and arg4 are passed to the adapter
        // unchanged, and any other classname is ignored.
        if (event.classname.equals("WorkStatus")) {
            adapter.updateStatus(event.arg3, event.arg4);
        }
        if (event.classname.equals("WorkLogs")) {
            adapter.updateHasLog(event.arg3, event.arg4);
        }
    }

    @OnClick({R.id.iv_message})
    public void widgetClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_message) {
            startActivity(new Intent(getContext(), MessagesActivity.class));
        }
    }

    @Override
    protected void onFirstLoad() {
        // The first visible load always asks for a refresh, with no interval check.
        swipeRefreshRecyclerView.refreshDelay(300);
    }

    @Override
    protected void onRevisit() {
        // Coming back to the tab refreshes only once the interval has passed; onResumeRefresh
        // applies the same test when the activity resumes.
        if ((System.currentTimeMillis() - lastRefreshTime) > refreshIntervalMillis) {
            swipeRefreshRecyclerView.refreshDelay(300);
        }
    }

    @Override
    protected void onResumeRefresh() {
        if ((System.currentTimeMillis() - lastRefreshTime) > refreshIntervalMillis) {
            swipeRefreshRecyclerView.refreshDelay(300);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 with RESULT_OK is handled. The returned Work is handed to
        // updateWork instead of triggering a full reload.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            Work work = (Work) data.getSerializableExtra("Work");
            adapter.updateWork(work);
        }
    }

    @Override
    public void onDestroy() {
        assert getContext() != null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
