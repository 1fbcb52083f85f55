/*
 * Shows a worker's monthly attendance calendar with counters for missed punches, anomalies and
 * rest days, plus a detail panel for the selected day's punch records. Calendar callbacks and
 * pull-to-refresh hand requests to AttendancePresenter, which is given this fragment as its view
 * and answers through showAttendance for a month and showCalendar for a day. A day's records are
 * drawn by two DayViewHolder instances that inflate their ViewStub lazily. Tapping an open appeal
 * link starts ComplaintActivity for a result, and a successful result refreshes the matching
 * holder's appeal state in place. Month loading is held back by calendarReady until onFirstLoad,
 * and an EventBus subscription reloads the current day on status-change events.
 */
package com.meltelix.homemaking.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.AttendanceInfoResp;
import com.meltelix.homemaking.data.bean.MessageEvent;
import com.meltelix.homemaking.data.bean.WorkDay;
import com.meltelix.homemaking.ui.activity.AskLeavingActivity;
import com.meltelix.homemaking.ui.activity.ComplaintActivity;
import com.meltelix.homemaking.ui.activity.RecLeavingActivity;
import com.meltelix.homemaking.ui.presenter2.AttendancePresenter;
import com.meltelix.homemaking.ui.view.AttendanceView;
import com.meltelix.homemaking.widget.ProgressWheel;
import com.meltelix.homemaking.widget.calendarview.Calendar;
import com.meltelix.homemaking.widget.calendarview.CalendarLayout;
import com.meltelix.homemaking.widget.calendarview.CalendarView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import jsc.kit.component.swiperecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AttendanceFragment extends BaseFragment implements AttendanceView {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.btn_right_menu)
    TextView btnRightMenu;
    @BindView(R.id.txt_tips1)
    TextView txtTips1;
    @BindView(R.id.txt_tips2)
    TextView txtTips2;
    @BindView(R.id.txt_tips3)
    TextView txtTips3;
    @BindView(R.id.pw_loading)
    ProgressWheel pwLoading;
    @BindView(R.id.viewstub1)
    ViewStub viewStub1;
    @BindView(R.id.viewstub2)
    ViewStub viewStub2;

    /**
     * One holder per attendance record of a day: index 0 gets the first record listed by
     * showCalendar (the morning one when present), index 1 the second.
     */
    private DayViewHolder[] dayHolders = new DayViewHolder[2];
    /**
     * Stays false until onFirstLoad has scrolled to the current month, so month-change callbacks
     * fired during setup do not load attendance or overwrite the title early.
     */
    private boolean calendarReady = false;

    private AttendancePresenter presenter;

    /**
     * Renders one WorkDay into a lazily inflated ViewStub layout, with a start-punch row (am
     * fields) and a stop-punch row (pm fields), and routes taps on the appeal links to
     * itemClickListener.
     */
    class DayViewHolder implements View.OnClickListener {
        /**
         * Record last passed to bind, possibly null; onClick and onActivityResult read it, and
         * onActivityResult may replace it with the appealed copy.
         */
        private WorkDay workDay;
        private TextView monthDayText;
        private TextView amWorkText;
        private TextView amAttendText;
        private TextView amAppealText;
        private TextView amStatusText;
        private TextView amRemarkText;
        private TextView pmWorkText;
        private TextView pmAttendText;
        private TextView pmAppealText;
        private TextView pmStatusText;
        private TextView pmRemarkText;
        private ViewStub stub;
        /**
         * Stays null until the first bind with a non-null record; its presence is what keeps the
         * stub from being inflated a second time.
         */
        private View dayView;

        DayViewHolder(ViewStub viewStub) {
            stub = viewStub;
        }

        /**
         * Inflates the stub and caches each row's TextView; called only from bind while dayView is
         * null, since a ViewStub can be inflated only once.
         */
        private void createViews() {
            dayView = stub.inflate();

            monthDayText = dayView.findViewById(R.id.txt_month_day);

            amWorkText = dayView.findViewById(R.id.txt_am_work);
            amAttendText = dayView.findViewById(R.id.txt_am_attend);
            amStatusText = dayView.findViewById(R.id.txt_am_status);
            amRemarkText = dayView.findViewById(R.id.txt_am_remark);
            amAppealText = dayView.findViewById(R.id.txt_am_appel);

            pmWorkText = dayView.findViewById(R.id.txt_pm_work);
            pmAttendText = dayView.findViewById(R.id.txt_pm_attend);
            pmStatusText = dayView.findViewById(R.id.txt_pm_status);
            pmRemarkText = dayView.findViewById(R.id.txt_pm_remark);
            pmAppealText = dayView.findViewById(R.id.txt_pm_appel);
        }

        /**
         * Sets the status colors and the appeal link for the start punch, then the same for the
         * stop punch. A missed punch shows the link, labelled by its appeal state: null offers to
         * appeal, while START_APPEAL, APPEAL_AGREE and APPEAL_REFUSE show that state. A non-null
         * state matching none of these falls to the empty-punch check and, if a punch time is
         * present, leaves the link's earlier text. A punch that is not missed hides the link and
         * uses one color when a time exists and another when it is empty.
         */
        private void updateStatus() {
            if (workDay.workStartStatus == Calendar.PUNCH_MISSED) { //漏卡，显示申述按钮
                amAppealText.setVisibility(View.VISIBLE);
                amStatusText.setTextColor(Color.parseColor("#FF6C6C"));

                if (workDay.hasWorkStartAppeal != null && workDay.hasWorkStartAppeal == WorkDay.START_APPEAL) { //申诉中
                    amAppealText.setText("申诉中");
                    amAppealText.setTextColor(Color.parseColor("#999999"));
                } else if (workDay.hasWorkStartAppeal == null) {
                    amAppealText.setText("去申诉");
                    amAppealText.setTextColor(Color.parseColor("#00BA86"));
                } else if (workDay.hasWorkStartAppeal == WorkDay.APPEAL_AGREE) { //20-已同意:
                    amAppealText.setText("已同意");
                    amAppealText.setTextColor(Color.parseColor("#00BA86"));
                } else if (workDay.hasWorkStartAppeal == WorkDay.APPEAL_REFUSE) { //已拒绝
                    amAppealText.setText("已拒绝");
                    amAppealText.setTextColor(Color.parseColor("#00BA86"));
                } else if (TextUtils.isEmpty(workDay.workStartStr)) { //上班打卡记录为空:
                    amAppealText.setText("去申诉");
                    amAppealText.setTextColor(Color.parseColor("#00BA86"));
                }
            } else {
                if (workDay.workStartStr != null && !workDay.workStartStr.isEmpty()) {
                    amStatusText.setTextColor(Color.parseColor("#00BA86"));
                } else {
                    amStatusText.setTextColor(Color.parseColor("#666666"));
                }

                amAppealText.setVisibility(View.GONE);
            }


            // Same decision for the stop punch, using the stop-side fields.
            if (workDay.workStopStatus == Calendar.PUNCH_MISSED) { //漏卡，显示申述按钮
                pmStatusText.setTextColor(Color.parseColor("#FF6C6C"));

                pmAppealText.setVisibility(View.VISIBLE);

                if (workDay.hasWorkStopAppeal != null && workDay.hasWorkStopAppeal == WorkDay.START_APPEAL) { //申诉中
                    pmAppealText.setTextColor(Color.parseColor("#999999"));
                    pmAppealText.setText("申诉中");
                } else if (workDay.hasWorkStopAppeal == null) {
                    pmAppealText.setText("去申诉");
                    pmAppealText.setTextColor(Color.parseColor("#00BA86"));
                } else if (workDay.hasWorkStopAppeal == WorkDay.APPEAL_AGREE) { //20-已同意:
                    pmAppealText.setText("已同意");
                    pmAppealText.setTextColor(Color.parseColor("#00BA86"));
                } else if (workDay.hasWorkStopAppeal == WorkDay.APPEAL_REFUSE) { //已拒绝
                    pmAppealText.setText("已拒绝");
                    pmAppealText.setTextColor(Color.parseColor("#00BA86"));
                } else if (TextUtils.isEmpty(workDay.workStopStr)) { //下班打卡记录为空:
                    pmAppealText.setText("去申诉");
                    pmAppealText.setTextColor(Color.parseColor("#00BA86"));
                }
            } else {
                if (workDay.workStopStr != null && !workDay.workStopStr.isEmpty()) {
                    pmStatusText.setTextColor(Color.parseColor("#00BA86"));
                } else {
                    pmStatusText.setTextColor(Color.parseColor("#666666"));
                }

                pmAppealText.setVisibility(View.GONE);
            }
        }

        /**
         * Shows a record or hides the panel. The record is stored before any check so a later
         * click or result sees the current one. With no view yet and no record it returns without
         * inflating, so an unused stub stays uninflated; with a null record and an existing view
         * it hides the view. The header joins the calendar's bookTimeStr with a morning or
         * afternoon label chosen from apm, which showCalendar sets to 0 or 1.
         */
        private void bind(WorkDay workDay, Calendar calendar) {
            this.workDay = workDay;

            if (dayView == null && workDay == null) {
                return;
            }

            if (dayView == null)
                createViews();

            if (workDay == null) {
                dayView.setVisibility(View.GONE);
                return;
            }

            dayView.setVisibility(View.VISIBLE);

            monthDayText.setText(calendar.bookTimeStr + (workDay.apm == 0 ? "   上午" : "   下午"));

            amWorkText.setText("上班卡");

            amAttendText.setText(workDay.workStartStr);
            // A missed punch with no recorded time gets the fixed missed label instead of the
            // server's status text; a missed punch that has a time keeps workStartStatusStr.
            if (TextUtils.isEmpty(workDay.workStartStr) && workDay.workStartStatus == Calendar.PUNCH_MISSED) { //上班打卡记录为空
                amStatusText.setText("漏卡");
            } else {
                amStatusText.setText(workDay.workStartStatusStr);
            }
            amRemarkText.setText(workDay.workStartRemark);

            pmWorkText.setText("下班卡");
            pmAttendText.setText(workDay.workStopStr);
            if (TextUtils.isEmpty(workDay.workStopStr) && workDay.workStopStatus == Calendar.PUNCH_MISSED) { //下班打卡记录为空
                pmStatusText.setText("漏卡");
            } else {
                pmStatusText.setText(workDay.workStopStatusStr);
            }
            pmRemarkText.setText(workDay.workStopRemark);

            // Runs after the texts are set, because it also decides the appeal links' text, color
            // and visibility.
            updateStatus();

            // The holder handles its own link clicks and reads whatever workDay it holds at tap
            // time.
            if (itemClickListener != null) {
                amAppealText.setOnClickListener(this);
                pmAppealText.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Only an unappealed missed punch opens the appeal form, passing punch index 0 for the
            // start punch or 1 for the stop punch, and -1 as the position; links already showing
            // an appeal state ignore taps.
            if (v == amAppealText) {
                if (workDay.workStartStatus == Calendar.PUNCH_MISSED && workDay.hasWorkStartAppeal == null)
                    itemClickListener.onItemClick(v, workDay, 0, -1);
            }
            if (v == pmAppealText) {
                if (workDay.workStopStatus == Calendar.PUNCH_MISSED && workDay.hasWorkStopAppeal == null)
                    itemClickListener.onItemClick(v, workDay, 1, -1);
            }

        }
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this fragment as its AttendanceView; the EventBus registration
        // made here is undone in onDestroy.
        presenter = new AttendancePresenter(this);
        attachPresenter(presenter);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(View view) {
        tvTitle.setText("考勤记录");
        btnRightMenu.setText(R.string.button_record_leave);

        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        // Limits the calendar to the previous, current and next month of the current year; for
        // example, with current month 6 the range is month 5 to month 7.
        mCalendarView.setRange(year, month - 1, year, month + 1);
        mCalendarView.setOnDateSelectedListener(dateSelectedListener);
        mCalendarView.setOnMonthChangeListener(monthChangeListener);

        // Holders only keep their stubs here; inflation waits for the first record to bind.
        dayHolders[0] = new DayViewHolder(viewStub1);
        dayHolders[1] = new DayViewHolder(viewStub2);
    }


    /**
     * A MessageEvent whose classname is "WorkStatus" reloads the details of the calendar's current
     * day; other events are ignored.
     */
    @Subscribe()
    public void onEventChange(MessageEvent event) {
        if (event.classname.equals("WorkStatus")) {
            presenter.reloadCalendar(mCalendarView.getCurrentDay().getBookTimeStr());
        }
    }

    @OnClick({R.id.btn_right_menu, R.id.iv_askleave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right_menu://记录请假
                startActivity(new Intent(getContext(), RecLeavingActivity.class));
                break;
            case R.id.iv_askleave://请假
                startActivity(new Intent(getContext(), AskLeavingActivity.class));
                break;
        }
    }

    /**
     * Stores the selected day in the presenter before loading it, so itemClickListener can later
     * attach that day's bookTimeStr to an appeal.
     */
    CalendarView.OnDateSelectedListener dateSelectedListener = new CalendarView.OnDateSelectedListener() {
        @Override
        public void onDateSelected(Calendar calendar, boolean isClick) {
            presenter.setCalendar(calendar);
            presenter.loadCalendar(calendar.getBookTimeStr());
        }
    };

    /**
     * Attached only in onFirstLoad, so pull-to-refresh does nothing before the first load.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.refresh();
        }
    };

    CalendarView.OnMonthChangeListener monthChangeListener = new CalendarView.OnMonthChangeListener() {
        @Override
        public void onMonthChange(int year, int month) {
            // This guard stops month changes that fire before onFirstLoad from starting attendance
            // requests.
            if (calendarReady) {
                tvTitle.setText(year + "年" + month + "月");
                presenter.loadAttendance(year, month);

            }
        }
    };

    /**
     * Order matters: scrollToCurrent runs while calendarReady is still false, so any month change
     * it fires is ignored; the flag is then set and the current month is loaded once explicitly.
     * The selected day is stored in the presenter before any load.
     */
    @Override
    protected void onFirstLoad() {
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();

        mCalendarView.scrollToCurrent();
        tvTitle.setText(year + "年" + month + "月");
        presenter.setCalendar(mCalendarView.getSelectedCalendar());

        calendarReady = true;
        presenter.loadAttendance(year, month);

        // Refresh handling is wired last, after the first month load has been requested.
        refreshLayout.setOnRefreshListener(refreshListener);
        calendarLayout.setRefreshLayout(refreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance;
    }

    @Override
    public void showAttendance(AttendanceInfoResp resp, String err) {
        // The spinner is stopped first so it also ends when the load fails.
        refreshLayout.setRefreshing(false);

        // An error leaves the counters and calendar markers from the previous load unchanged.
        if (err != null && !err.isEmpty()) {
            showMessage(err);
            return;
        }

        //更新
        txtTips1.setText(MessageFormat.format("漏卡：{0}次", resp.noneNum));
        txtTips2.setText(MessageFormat.format("异常：{0}次", resp.abnormalNum));
        txtTips3.setText(MessageFormat.format("休息：{0}天", resp.leaveDay));

        // Each returned day prepares its own markers via setSchemes before the whole list is
        // passed to the calendar.
        List<Calendar> myCalendarList = resp.dayVoList;
        for (int i = 0; i < myCalendarList.size(); i++) {
            Calendar calendar = myCalendarList.get(i);
            calendar.setSchemes();
        }

        mCalendarView.setSchemeDate(myCalendarList);
    }

    @Override
    public void showCalendar(final Calendar calendar, String err) {
        // No return on error: the method goes on with whatever calendar came back, so a null
        // calendar hides both panels.
        if (err != null && !err.isEmpty()) {
            showMessage(err);
        }

        List<WorkDay> workDayList = new ArrayList<>();
        // The am record is added first, so with both present holder 0 shows the morning and holder
        // 1 the afternoon; with only the pm record, holder 0 shows the afternoon and holder 1 is
        // hidden. apm is written here because bind picks the header label from it.
        if (calendar != null) {
            if (calendar.amAttendance != null) {
                calendar.amAttendance.apm = 0;
                workDayList.add(calendar.amAttendance);
            }
            if (calendar.pmAttendance != null) {
                calendar.pmAttendance.apm = 1;
                workDayList.add(calendar.pmAttendance);
            }
        }

        // Holders beyond the record count get null, which hides any panel left from a previous
        // day.
        for (int i = 0; i < dayHolders.length; i++) {
            if (i < workDayList.size())
                dayHolders[i].bind(workDayList.get(i), calendar);
            else
                dayHolders[i].bind(null, calendar);
        }
    }

    @Override
    public void showLoading(boolean visible) {
        pwLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the appeal form for a tapped missed punch; the two-argument callback does nothing.
     */
    private OnItemClickListener<WorkDay> itemClickListener = new OnItemClickListener<WorkDay>() {
        @Override
        public void onItemClick(View view, WorkDay workDay) {

        }

        @Override
        public void onItemClick(View view, WorkDay day, int punchIndex, int position) {
            // index tells the form which punch is appealed (0 start, 1 stop); the record travels
            // as a serializable extra and comes back under the same key.
            day.index = punchIndex;
            Intent intent = new Intent(getContext(), ComplaintActivity.class);
            intent.putExtra("WorkDay", day);
            if (presenter.getCalendar() != null && !TextUtils.isEmpty(presenter.getCalendar().bookTimeStr))
                intent.putExtra("bookTimeStr", presenter.getCalendar().bookTimeStr);
            // 256 is the request code that onActivityResult matches.
            startActivityForResult(intent, 256);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On success, the returned record replaces the record of each holder with the same
        // serveNo, and only updateStatus runs, so punch times and remarks stay as they were while
        // the appeal link and colors show the new state. Other result codes change nothing.
        if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                WorkDay appealedDay = (WorkDay) data.getSerializableExtra("WorkDay");
                for (int i = 0; i < dayHolders.length; i++) {
                    if (dayHolders[i].workDay != null && appealedDay.serveNo.equals(dayHolders[i].workDay.serveNo)) {
                        dayHolders[i].workDay = appealedDay;
                        dayHolders[i].updateStatus();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        assert getContext() != null;
        // Pairs with the register call in initPresenter so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
