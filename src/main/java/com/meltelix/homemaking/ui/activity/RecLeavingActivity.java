/*
 * Lists leave records with pull-to-refresh and load-more, and opens LeavingProessActivity for a
 * tapped record. The refresh listener and loadIntentData request the page held in the page field.
 * showLeavingList replaces rows on page 1, appends them otherwise, and advances page after a full
 * page of 10 or more. The tip view is made visible once any rows arrive.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.LeavingInfo;
import com.meltelix.homemaking.ui.adapter.LeavingAdapter;
import com.meltelix.homemaking.ui.presenter2.LeavingPresenter;
import com.meltelix.homemaking.ui.view.LeavingView;

import java.util.List;

import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;
import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 请假记录
 */

public class RecLeavingActivity extends BaseMVPActivity implements LeavingView {

    @BindView(R.id.swipe_recycler_view)
    SwipeRefreshRecyclerView swipeRefreshRecyclerView;

    private LeavingAdapter adapter;

    private LeavingPresenter presenter;

    /**
     * The next page to request. It is reset to 1 by refresh and advanced by showLeavingList, so
     * load-more asks for the page after the last full one.
     */
    private int page = 1;

    @BindView(R.id.txt_tips)
    View txtTip;

    @Override
    protected void bindViews() {
        super.bindViews();
        presenter = new LeavingPresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void initTitle() {
        setTitle("请假记录");
        // Pull-to-refresh is switched on explicitly. Load-more is enabled only later, by
        // showLeavingList.
        swipeRefreshRecyclerView.setRefreshEnable(true);
        swipeRefreshRecyclerView.setEmptyView(createEmptyView(this));
        swipeRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        swipeRefreshRecyclerView.setCustomRefreshListener(new SwipeRefreshRecyclerView.OnCustomRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadLeavingList(page);
            }

            @Override
            public void onLoadMore() {
                // page has already been advanced by the previous full response, so this asks for
                // the next page.
                presenter.loadLeavingList(page);
            }
        });

        adapter = new LeavingAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        swipeRefreshRecyclerView.setAdapter(adapter);

    }


    /**
     * Same layout as the messages screen: a 120dp icon and a 16sp caption, with a top margin of a
     * tenth of the icon size.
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
        textView.setText("暂时还没有请假记录");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tlp.topMargin = imgSize / 10;
        layout.addView(textView, tlp);
        return layout;
    }

    @Override
    public void showLeavingList(BaseResponse<List<LeavingInfo>> response, String result) {

        // The page value decides which indicator to end, since a refresh sets it to 1 before the
        // request.
        if (page == 1) {
            swipeRefreshRecyclerView.refreshComplete();
        } else {
            swipeRefreshRecyclerView.loadMoreComplete();
        }

        if (response == null || response.isFailed()) {
            showToast(result);
        } else {
            // An empty or null list changes no rows and leaves page and load-more unchanged. Only
            // the empty view is offered.
            if (response.getResponse() == null || response.getResponse().isEmpty()) {
                //空列表
                swipeRefreshRecyclerView.showEmptyViewIfNecessary();
            } else {
                if (page == 1) {
                    adapter.setItems(response.getResponse());
                } else {
                    adapter.addItems(response.getResponse());
                }

                // The tip is shown as soon as a page has rows. Nothing in this class hides it
                // again.
                txtTip.setVisibility(View.VISIBLE);

                // For example, 10 rows on page 1 enable load-more and set page to 2. A later page
                // with 3 rows disables load-more and keeps page at 2.
                if (response.getResponse().size() >= 10) {
                    swipeRefreshRecyclerView.setLoadMoreEnable(true);
                    page++;
                } else {
                    swipeRefreshRecyclerView.setLoadMoreEnable(false);
                }

            }

        }

    }

    @Override
    public void showLeavingDetail(BaseResponse<LeavingInfo> response, String msg) {

    }

    @Override
    protected void loadIntentData() {

        // The first load uses the initial page value of 1.
        presenter.loadLeavingList(page);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The row is cast to LeavingInfo and passed whole as the "LeavingInfo" extra, so the
            // type must be one that Intent.putExtra accepts.
            LeavingInfo leavingInfo = (LeavingInfo) adapter.getItemAtPosition(position);
            Intent intent = new Intent(RecLeavingActivity.this,LeavingProessActivity.class);
            intent.putExtra("LeavingInfo",leavingInfo);
            startActivity(intent);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recleave;
    }


}
