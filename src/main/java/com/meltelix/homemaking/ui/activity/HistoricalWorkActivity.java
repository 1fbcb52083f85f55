/*
 * Shows a paged list of past works between two dates the user picks, and lets the user open a
 * work's detail or comment on it. The presenter reads the query from this activity through
 * getStartDate, getEndDate, getPageIndex and getPageSize, and hands the result back to
 * showWorkList. page is the state they share: it is set back to 1 before any reload and moves up
 * only after a full page arrives. The first load, pull-to-refresh, load-more and date picks all go
 * through presenter.loadWorks. A returned comment patches the matching row in the adapter without
 * a reload.
 */
package com.meltelix.homemaking.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.ui.adapter.HistoricalWorkAdapter;
import com.meltelix.homemaking.ui.presenter2.HistoricalWorkPresenter;
import com.meltelix.homemaking.ui.view.WorkListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jsc.kit.component.swiperecyclerview.OnItemClickListener;
import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;
import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Past works within a date range (a month back to today at first), page by page. A finished work
 * without a comment can be commented through CommentActivity.
 */
public class HistoricalWorkActivity extends BaseMVPActivity implements WorkListView {

    /**
     * Request code for CommentActivity; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_COMMENT = 1;
    /**
     * Rows asked for per page; a response with at least this many rows counts as full, which keeps
     * load-more on and advances page.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.swipe_recycler_view)
    SwipeRefreshRecyclerView swipeRefreshRecyclerView;

    /**
     * Formats both bounds as yyyy-MM-dd, the text shown in the two date fields and returned to the
     * presenter by the getters.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Both calendars start at the moment the activity is created; a date pick replaces year, month
     * and day but keeps the time of day.
     */
    private final Calendar startDate = Calendar.getInstance();
    private final Calendar endDate = Calendar.getInstance();
    /**
     * Page to request next: back to 1 on refresh, one up after each full page.
     */
    private int page = 1;
    private HistoricalWorkAdapter adapter;
    private HistoricalWorkPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historical_work;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitle(R.string.title_activity_historical_work);
        presenter = new HistoricalWorkPresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void initView() {
        // Calendar.add moves back one month and clamps the day when the earlier month is shorter,
        // so the 31st becomes the 30th when the previous month has 30 days.
        startDate.add(Calendar.MONTH, -1);
        showDates();

        // The list shows this view when it has no rows; showWorkList checks for that after each
        // successful load.
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.tip_no_historical_work);
        swipeRefreshRecyclerView.setEmptyView(emptyView);
        swipeRefreshRecyclerView.setRefreshEnable(true);
        swipeRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshRecyclerView.setCustomRefreshListener(new SwipeRefreshRecyclerView.OnCustomRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so showWorkList replaces the rows instead of
                // appending them.
                page = 1;
                presenter.loadWorks();
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps page as it is, because showWorkList already advanced it after
                // the last full page.
                presenter.loadWorks();
            }
        });

        adapter = new HistoricalWorkAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener<Work>() {
            @Override
            public void onItemClick(View view, Work work) {
            }

            @Override
            public void onItemClick(View view, Work work, int action, int subPosition) {
                // 1 is the row, 2 its comment button.
                if (action == 1) {
                    // The detail screen gets the whole Work under the key "Work".
                    startActivity(new Intent(HistoricalWorkActivity.this, WorkDetailActivity.class)
                            .putExtra("Work", work));
                } else if (action == 2) {
                    // Only the booking number goes to CommentActivity; it comes back with the
                    // comment so onActivityResult can find the row.
                    startActivityForResult(new Intent(HistoricalWorkActivity.this, CommentActivity.class)
                            .putExtra("bookNo", work.getBookNo()), REQUEST_COMMENT);
                }
            }
        });
        swipeRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The first load uses page 1 and the initial one-month range.
        presenter.loadWorks();
    }

    @OnClick({R.id.tv_start_date, R.id.tv_end_date})
    public void widgetClick(View v) {
        // The tapped field decides which calendar the dialog edits, and the dialog opens on that
        // calendar's current date.
        final Calendar date = v.getId() == R.id.tv_start_date ? startDate : endDate;
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so the values pass straight
                // through.
                date.set(year, month, dayOfMonth);
                showDates();
                // A new range restarts from page 1, so the old rows are replaced.
                page = 1;
                presenter.loadWorks();
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showDates() {
        tvStartDate.setText(getStartDate());
        tvEndDate.setText(getEndDate());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result the comment screen accepted patches the row; a cancel leaves the list
        // unchanged.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            adapter.updateWork(data.getStringExtra("bookNo"), data.getStringExtra("comment"));
        }
    }

    @Override
    public String getStartDate() {
        return dateFormat.format(startDate.getTime());
    }

    @Override
    public String getEndDate() {
        return dateFormat.format(endDate.getTime());
    }

    @Override
    public int getPageIndex() {
        return page;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showWorkList(BaseResponse<List<Work>> data, String errorMessage) {
        // page has not been advanced yet at this point, so page 1 means the call came from the
        // first load, a refresh or a date change, and the refresh spinner is the one to stop.
        if (page == 1) {
            swipeRefreshRecyclerView.refreshComplete();
        } else {
            swipeRefreshRecyclerView.loadMoreComplete();
        }
        // On failure the spinner is already stopped and page stays the same, so the next load-more
        // asks for the same page again.
        if (!checkResponse(data)) {
            showToast(errorMessage);
            return;
        }
        List<Work> works = data.getResponse();
        // Page 1 replaces the rows, and later pages append to them.
        if (page == 1) {
            adapter.setItems(works);
        } else {
            adapter.addItems(works);
        }
        // A full page means there may be more.
        swipeRefreshRecyclerView.setLoadMoreEnable(works.size() >= PAGE_SIZE);
        // With PAGE_SIZE 10, a page of 10 rows moves page from 1 to 2 and keeps load-more on; a
        // page of 7 leaves page at 1 and turns load-more off.
        if (works.size() >= PAGE_SIZE) {
            page++;
        }
        // Runs after the adapter is updated, so the empty-view decision sees the new rows.
        swipeRefreshRecyclerView.showEmptyViewIfNecessary();
    }
}
