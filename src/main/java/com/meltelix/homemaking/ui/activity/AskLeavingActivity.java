/*
 * Lets a worker fill in a leave request: two picker dialogs set the start and end times, the
 * screen shows how long the leave is, a colleague to swap with can be chosen, and the request goes
 * out through AskLeavingPresenter. Clicks arrive at onWidgetClick, and the presenter answers
 * through showSwapUser and showLeaveResult. On success, showLeaveResult passes the dates, duration
 * text, reason and colleague name to LeavingProessActivity and closes this screen. startDate and
 * endDate are shared by the click handler, the picker listener and the result callback, and both
 * must be set before a colleague lookup or a submission is sent.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.presenter2.AskLeavingPresenter;
import com.meltelix.homemaking.ui.view.AskLeavingView;
import com.meltelix.homemaking.utils.KeyboardWatcher;
import com.meltelix.homemaking.widget.dialog.AskLeavingFragment;
import com.meltelix.homemaking.widget.dialog.CleanersFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jsc.kit.org.common.util.TimeUtils;
import jsc.kit.retrofit2.response.BaseResponse;

public class AskLeavingActivity extends BaseMVPActivity implements AskLeavingView, KeyboardWatcher.KeyboardListener {

    @BindView(R.id.submit_layout) LinearLayout submitLayout;
    @BindView(R.id.et_start_time) TextView txtStart;
    @BindView(R.id.et_end_time) TextView txtEnd;
    @BindView(R.id.txt_times) TextView txtTake;
    @BindView(R.id.txt_names) TextView txtOtherName;
    @BindView(R.id.et_reason) EditText etReason;
    @BindView(R.id.iv_clear) ImageView ivClear;
    /**
     * Chosen start and end moments, null until picked; every check in onWidgetClick and the
     * duration text read them.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Period values reported by the picker with each date; only their difference is used, to add
     * half a day or a whole day to the duration.
     */
    private int startPeriod;
    private int endPeriod;
    private AskLeavingPresenter askLeavingPresenter;
    private KeyboardWatcher keyboardWatcher;
    /**
     * Colleague picked in CleanersFragment, or null when none is picked or the clear icon was
     * tapped; its user id goes with the request.
     */
    private User swapUser;
    /**
     * Formats a picked date as month, day and hour for the two time labels, e.g. 3 May at 14:20
     * shows month 05, day 03, hour 14.
     */
    SimpleDateFormat dateFormat =new SimpleDateFormat("MM月dd日 HH点", Locale.CHINA);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_askleave;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The presenter is built after super.bindViews, which binds the views and sets app;
        // attachPresenter then gives it the application and this activity as dialog host, and
        // registers it for detaching in onDestroy.
        askLeavingPresenter =new AskLeavingPresenter(this);

        attachPresenter(askLeavingPresenter);
    }

    @Override
    protected void initViews() {
        setTitle("请假条");
        // The watcher reports keyboard show and hide to onKeyboardShown and onKeyboardHidden; it
        // is unregistered in onDestroy.
        keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.setListener(this);
    }
    @OnClick({R.id.iv_start_time,R.id.iv_end_time,R.id.btn_submit,R.id.iv_other,R.id.iv_clear})
    public void onWidgetClick(View view){
        switch (view.getId()){
            case R.id.iv_clear:
                // Clearing drops the chosen colleague, so the next submission sends a null swap
                // id.
                swapUser=null;
                txtOtherName.setText("");
                ivClear.setVisibility(View.GONE);
                break;
            case R.id.iv_start_time:
                showDatePicker(0);
                break;
            case R.id.iv_end_time:
                showDatePicker(1);
                break;
            case R.id.iv_other:
                // Both times are required because the colleague lookup is given that time range;
                // the answer arrives in showSwapUser.
                if(startDate==null){
                    showToast("请选择开始时间!");
                    return ;
                }
                if(endDate==null){
                    showToast("请选择结束时间!");
                    return ;
                }
                Calendar startInstance=Calendar.getInstance();
                startInstance.setTime(startDate);
                Calendar endinstance=Calendar.getInstance();
                endinstance.setTime(endDate);
                askLeavingPresenter.loadSwapUser(TimeUtils.getTime(startInstance.getTimeInMillis()),  TimeUtils.getTime(endinstance.getTimeInMillis()));
                break;
            case R.id.btn_submit:

                if(startDate==null){
                    showToast("请选择开始时间!");
                    return ;
                }
                if(endDate==null){
                    showToast("请选择结束时间!");
                    return ;
                }
                // Only an empty reason is refused; a reason made of spaces passes.
                if(etReason.getText().toString().isEmpty()){
                    showToast("请输入请假理由!");
                    return ;
                }
                // An end not after the start is refused, as the duration line shows.
                if(endDate.getTime()<= startDate.getTime()){
                    showToast("时间选择有问题，无法计算");
                    return ;
                }
                Calendar startInstance1=Calendar.getInstance();
                startInstance1.setTime(startDate);
                Calendar endinstance1=Calendar.getInstance();
                endinstance1.setTime(endDate);
                // The swap id is sent only when a colleague was picked, otherwise null; the result
                // comes back in showLeaveResult.
                askLeavingPresenter.askLeaving(TimeUtils.getTime(startInstance1.getTimeInMillis()),  TimeUtils.getTime(endinstance1.getTimeInMillis()),etReason.getText().toString(), swapUser !=null? swapUser.getUserId():null,null);
                break;
        }
    }

    @Override
    public void showSwapUser(BaseResponse<SwapUser> response, String message) {
        // A null or unsuccessful response shows the presenter's message instead of opening the
        // picker.
        if(response!=null&&response.isSuccess()){

            // A missing or empty colleague list ends with a toast, so the picker never opens with
            // nothing to choose.
            if(response.getResponse().cleanerList==null||response.getResponse().cleanerList.isEmpty()){
                showToast("没有可以换班的保洁师!");
                return;
            }
            // Picking a colleague stores the user, writes their nickname into the label and shows
            // the clear icon.
            CleanersFragment fragment =CleanersFragment.newFragment( response.getResponse());
            fragment.setOnPickListener(new CleanersFragment.OnPickListener() {
                @Override
                public void onPick(int position, User user) {
                    swapUser=user;
                    txtOtherName.setText(swapUser.getNickName());
                    ivClear.setVisibility(View.VISIBLE);
                }
            });
            FragmentManager fragmentManager = getSupportFragmentManager();
            String tag = "CleanersFragment";
            Fragment prev = fragmentManager.findFragmentByTag(tag);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Any picker already open under the same tag is removed in its own commit before the
            // new one is added, so only one copy is shown.
            if (prev != null) {
                ft.remove(prev);
                ft.commit();
                ft = fragmentManager.beginTransaction();
            }
            ft.add(fragment, tag);
            // commitAllowingStateLoss lets the dialog be added even after the activity's state was
            // saved, where a plain commit would throw.
            ft.commitAllowingStateLoss();
        }else{
            showToast(message);
        }
    }

    @Override
    public void showLeaveResult(BaseResponse response, String message) {

        if(response!=null&&response.isSuccess()) {

            // The Date extras travel as Serializable; takeTime holds the duration text, which the
            // picker listener has already computed because submission needs both dates with the
            // end later than the start.
            Intent intent=new Intent(this,LeavingProessActivity.class);
            intent.putExtra("maxDate",endDate);
            intent.putExtra("minDate",startDate);
            intent.putExtra("takeTime",txtTake.getText().toString());
            intent.putExtra("remark",etReason.getText().toString());
            if(swapUser!=null){
                intent.putExtra("swapUserName",swapUser.getNickName());
            }
            startActivity(intent);

            // finish closes this form, so going back from the progress screen does not return to
            // it.
            finish();
        }else{
            showToast(message);
        }
    }

    // type 0 picks the start time, 1 the end time
    private void showDatePicker(final int type){
        // One reading of the clock feeds the min, initial and max values, so the three agree;
        // because 30 minutes is a multiple of ten, minute equals the current minute modulo 10.
        long time =System.currentTimeMillis();
        Calendar minCal=Calendar.getInstance();
        Calendar maxCal=Calendar.getInstance();
        Calendar currentCal=Calendar.getInstance();
        // Worked example: at 10:07, now + 30 min is 10:37, so minute = 7 and min becomes 10:00.
        // The initial value becomes 10:14 and max is 15 days after 10:07. At 10:10 min and the
        // initial value are both 10:10.
        minCal.setTime(new Date(time+ TimeUnit.MINUTES.toMillis(30)));
        int minute=minCal.get(Calendar.MINUTE)%10;

        if (minute!=0) {
            minCal.setTime(new Date(time- TimeUnit.MINUTES.toMillis(minute)));
        } else {
            minCal.setTime(new Date(time));
        }
        currentCal.setTime(new Date(time+ TimeUnit.MINUTES.toMillis(minute)));
        // The latest selectable moment is 15 days after now.
        maxCal.setTime(new Date(time+ TimeUnit.DAYS.toMillis(15)));
        final AskLeavingFragment fragment = AskLeavingFragment.newFragment(minCal.getTime(), maxCal.getTime(),currentCal.getTime(),type);
        fragment.setLeavingListener(new AskLeavingFragment.AskLeavingListener() {
            @Override
            public void onDateChanged(Date date, int period) {

                // The type fixed when the dialog was created decides which end the picked date
                // fills; the other end keeps its earlier value.
                if(type==0){
                    startDate=date;
                    startPeriod=period;
                    txtStart.setText(dateFormat.format(date.getTime()));
                }else{
                    endDate =date;
                    endPeriod=period;
                    txtEnd.setText(dateFormat.format(date.getTime()));
                }

                // The duration is shown only once both ends are set; an end at or before the start
                // shows the red error text instead.
                if(endDate!=null&&startDate!=null){
                    if(endDate.getTime()<= startDate.getTime()){
                        txtTake.setText("时间选择有问题，无法计算");
                        txtTake.setTextColor(Color.RED);
                    }else{
                        Calendar startinstance=Calendar.getInstance();
                        Calendar endinstance =Calendar.getInstance();
                        endinstance.setTime(endDate);
                        startinstance.setTime(startDate);
                        // Calendar days between the two dates, by day of year; e.g. 30 Dec in a
                        // 365-day year is day 364 and 2 Jan is day 2, so 2 - 364 = -362, and
                        // adding 365 gives 3.
                        int day=endinstance.get(Calendar.DAY_OF_YEAR)-startinstance.get(Calendar.DAY_OF_YEAR);
                        // the leave runs into the next year
                        if(endinstance.get(Calendar.YEAR)>startinstance.get(Calendar.YEAR)){
                            day+=startinstance.getActualMaximum(Calendar.DAY_OF_YEAR);
                        }


                        // half a day when both ends fall in the same period, a whole day when they differ by one
                        float dayNum=0;

                        // Any other period difference adds nothing to the whole days.
                        if(endPeriod-startPeriod==0){
                            dayNum=0.5f;
                        }else if(endPeriod-startPeriod==1){
                            dayNum=1;
                        }

                        // The int and the float are added before the string join, so 3 and 0.5
                        // print as 3.5天, and 3 and 1 print as 4.0天.
                        txtTake.setText(day+dayNum+"天");
                        txtTake.setTextColor(Color.parseColor("#333333"));
                    }
                }
            }
        });


        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = "array_date";
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (prev != null) {
            ft.remove(prev);
            ft.commit();
            ft = fragmentManager.beginTransaction();
        }
        ft.add(fragment, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // The watcher is unregistered before super.onDestroy, which detaches the presenters.
        keyboardWatcher.unregister();
        super.onDestroy();
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        // The submit bar hides while the keyboard is up and returns when it closes.
        submitLayout.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        submitLayout.setVisibility(View.VISIBLE);
    }
}
