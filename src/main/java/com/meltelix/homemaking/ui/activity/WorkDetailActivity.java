/*
 * Shows one work's booking time, contact, phone, address and remark, then lists comments fetched
 * through WorkCommentPresenter. loadData starts the request, and this view supplies its serve
 * number, page number and page size through the WorkCommentView getters. The reply arrives in
 * showWorkComments. Tapping a comment calls the cleaner who wrote it.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.data.bean.WorkComment;
import com.meltelix.homemaking.ui.adapter.WorkCommentAdapter;
import com.meltelix.homemaking.ui.presenter2.WorkCommentPresenter;
import com.meltelix.homemaking.ui.view.WorkCommentView;

import java.util.List;

import jsc.kit.component.swiperecyclerview.OnItemClickListener;
import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Details of the work in the "Work" extra, with the comments cleaners left on this house.
 */
public class WorkDetailActivity extends BaseMVPActivity implements WorkCommentView {

    /**
     * Comments asked for in one page.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Work work;
    private WorkCommentAdapter adapter;
    private WorkCommentPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitle(R.string.title_activity_work_detail);
        presenter = new WorkCommentPresenter(this);
        attachPresenter(presenter);
        // Every later method dereferences work, so the intent must carry a Work under "Work".
        work = (Work) getIntent().getSerializableExtra("Work");
    }

    @Override
    protected void initView() {
        tvTime.setText(work.getBookTimeStr() + "\u2000" + work.getTimeTypeStr());
        tvUserName.setText(work.getLinkman());
        tvPhone.setText(work.getAddressTelephone());
        tvAddress.setText(work.getFullAddress());
        // A null remark shows as empty text.
        tvRemark.setText(work.getRemark() == null ? "" : work.getRemark());

        adapter = new WorkCommentAdapter();
        // The adapter is given the signed-in user's mobile number.
        adapter.setCurrentPhone(getCurrentUser().getMobile());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                WorkComment comment = (WorkComment) item;
                // Passes the comment's cleaner name and phone to callPhone.
                callPhone(comment.getCleanerName(), comment.getCleanerPhone());
            }

            @Override
            public void onItemClick(View view, Object item, int position, int subPosition) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        presenter.loadWorkComments();
    }

    @Override
    public String getServeNo() {
        return work.getServeNo();
    }

    @Override
    public int getPageNum() {
        // Fixed at 1, so only the first PAGE_SIZE (20) comments ever load.
        return 1;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showWorkComments(BaseResponse<List<WorkComment>> response, String errorMessage) {
        if (checkResponse(response)) {
            // Replaces the adapter's items with the list from the response.
            adapter.setItems(response.getResponse());
        } else {
            showToast(errorMessage);
        }
    }
}
