/*
 * Shows one leave request's times, duration, reason, optional swap cleaner and a colored status.
 * loadIntentData picks the source. With a LeavingInfo extra it shows that record at once and asks
 * the presenter for its detail, which showLeavingDetail then draws over the same fields. Without
 * one it builds the view from the plain extras sent after a new request and marks it in progress
 * with status 10. Both paths share showLeaving and showStatus.
 */
package com.meltelix.homemaking.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.LeavingInfo;
import com.meltelix.homemaking.ui.presenter2.LeavingPresenter;
import com.meltelix.homemaking.ui.view.LeavingView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Progress of a leave request: either the one just sent from AskLeavingActivity (dates, duration,
 * reason, optional swap cleaner) or a record from RecLeavingActivity ("LeavingInfo"), whose state
 * is then loaded from the server.
 */
public class LeavingProessActivity extends BaseMVPActivity implements LeavingView {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_take_time)
    TextView tvTakeTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_swap_user)
    TextView tvSwapUser;

    private LeavingPresenter presenter;
    private LeavingInfo leavingInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leaving_proess;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitle(R.string.title_activity_leaving_proess);
        presenter = new LeavingPresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void loadIntentData() {
        // A null extra means the screen was opened right after a new request was sent.
        leavingInfo = (LeavingInfo) getIntent().getSerializableExtra("LeavingInfo");
        if (leavingInfo != null) {
            showLeaving(leavingInfo);
            // The record is drawn first, so the screen is already filled while the newer copy
            // loads.
            presenter.loadLeavingDetail(leavingInfo.getApplyNo());
            return;
        }
        // Just submitted from AskLeavingActivity: the request waits for approval.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH点", Locale.CHINA);
        // The minDate and maxDate extras must be Date objects or the cast throws; the pattern
        // prints only month, day and hour.
        tvBeginTime.setText(getString(R.string.label_leave_begin, dateFormat.format((Date) getIntent().getSerializableExtra("minDate"))));
        tvEndTime.setText(getString(R.string.label_leave_end, dateFormat.format((Date) getIntent().getSerializableExtra("maxDate"))));
        // takeTime arrives already formatted and is shown as given, whereas the record path
        // appends the day unit itself.
        tvTakeTime.setText(getString(R.string.label_leave_take, getIntent().getStringExtra("takeTime")));
        tvReason.setText(getString(R.string.label_leave_reason, getIntent().getStringExtra("remark")));
        // The swap line shows only when a swap cleaner name was sent.
        showSwapUser(getIntent().getStringExtra("swapUserName"));
        showStatus(10);
    }

    private void showLeaving(LeavingInfo info) {
        tvBeginTime.setText(getString(R.string.label_leave_begin, info.getBeginTimeStr()));
        tvEndTime.setText(getString(R.string.label_leave_end, info.getEndTimeStr()));
        // The day unit 天 is appended to the record's leave-days text.
        tvTakeTime.setText(getString(R.string.label_leave_take, info.getLeaveDaysStr() + "天"));
        tvReason.setText(getString(R.string.label_leave_reason, info.getReason()));
        // A record carries no swap cleaner here, so the line is hidden.
        showSwapUser(null);
        showStatus(info.getStatus());
    }

    private void showSwapUser(String name) {
        // Only null hides the line; an empty string still shows it.
        tvSwapUser.setVisibility(name == null ? View.GONE : View.VISIBLE);
        tvSwapUser.setText(getString(R.string.label_leave_swap_user, name));
    }

    /**
     * Same states as the leave list: 10 or 20 in progress, 30 granted, anything else refused.
     */
    private void showStatus(int status) {
        if (status == 10 || status == 20) {
            tvStatus.setTextColor(Color.parseColor("#FFD598"));
            tvStatus.setText("进行中");
        } else if (status == 30) {
            tvStatus.setTextColor(Color.parseColor("#00BA86"));
            tvStatus.setText("请假成功");
        } else {
            tvStatus.setTextColor(Color.parseColor("#FF6C6C"));
            tvStatus.setText("请假失败");
        }
    }

    /**
     * This screen shows a single record, so list results are ignored.
     */
    @Override
    public void showLeavingList(BaseResponse<List<LeavingInfo>> response, String errorMessage) {
    }

    @Override
    public void showLeavingDetail(BaseResponse<LeavingInfo> response, String errorMessage) {
        // On failure the values already drawn stay on screen.
        if (checkResponse(response)) {
            showLeaving(response.getResponse());
        } else {
            showToast(errorMessage);
        }
    }
}
