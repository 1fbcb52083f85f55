/*
 * Lets a worker file an appeal with a reason and an optional photo. The screen works in one of two
 * modes: a WorkDay extra for a missing or abnormal start or stop punch, or a Work extra for a
 * clock-in appeal sent from ClockinActivity with an optional "LatLng". initData picks titles and
 * labels for the mode. Submit checks the reason; in Work mode a chosen photo is first uploaded
 * through OssHelper and the presenter is called from the upload callback, while WorkDay mode calls
 * the presenter directly. showAppealResult closes the upload dialog and, on success, returns
 * RESULT_OK, with the updated WorkDay in that mode.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.data.bean.WorkDay;
import com.meltelix.homemaking.ui.presenter2.AppealPresenter;
import com.meltelix.homemaking.ui.view.AppealView;
import com.meltelix.homemaking.utils.OssHelper;
import com.meltelix.homemaking.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import jsc.kit.retrofit2.response.BaseResponse;

public class ComplaintActivity extends BasePhotoActivity implements AppealView {


    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.iv_comment)
    ImageView imageView;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_layout)
    View ivLayout;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Path of the chosen photo; null or empty means the appeal is sent without one.
     */
    private String photoPath;
    private AppealPresenter presenter;
    private LoadingDialog loadingDialog;
    @BindView(R.id.txt_label)
    TextView tvLabel;
    @BindView(R.id.txt_work_date)
    TextView tvWorkDate;
    @BindView(R.id.txt_work_time)
    TextView tvWorkTime;
    Work work;

    WorkDay workDay;
    /**
     * Reused for every format; its time zone is set just before use.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    @Override
    protected void bindViews() {
        super.bindViews();
        presenter = new AppealPresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initData() {
        workDay = (WorkDay) getIntent().getSerializableExtra("WorkDay");
        if (workDay != null) {
            // WorkDay appeals hide the photo area, so that path never uploads.
            ivLayout.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            String dateStr = getIntent().getStringExtra("bookTimeStr");
            // index 0 is the start punch and 1 the stop punch; an empty recorded time picks the
            // make-up wording, otherwise the anomaly wording is used.
            if (workDay.index == 0) {
                if (TextUtils.isEmpty(workDay.workStartStr)) {
                    setTitle("补卡申诉");
                    if (!TextUtils.isEmpty(dateStr))
                        tvWorkDate.setText("补卡日期：" + dateStr);
                    tvWorkTime.setText("补卡时段：" + workDay.getApplyTime() + "    上班卡");
                    tvLabel.setText("补卡原因");
                    etReason.setHint("输入补卡原因");
                } else {
                    setTitle("异常申诉");
                    if (!TextUtils.isEmpty(dateStr))
                        tvWorkDate.setText("异常日期：" + dateStr);
                    tvWorkTime.setText("异常时段：" + workDay.getApplyTime() + "    上班卡");
                    tvLabel.setText("异常原因");
                    etReason.setHint("输入异常原因");
                }
            } else if (workDay.index == 1) {
                if (TextUtils.isEmpty(workDay.workStopStr)) {
                    setTitle("补卡申诉");
                    if (!TextUtils.isEmpty(dateStr))
                        tvWorkDate.setText("补卡日期：" + dateStr);
                    tvWorkTime.setText("补卡时段：" + workDay.getApplyTime() + "    下班卡");
                    tvLabel.setText("补卡原因");
                    etReason.setHint("输入补卡原因");
                } else {
                    setTitle("异常申诉");
                    if (!TextUtils.isEmpty(dateStr))
                        tvWorkDate.setText("异常日期：" + dateStr);
                    tvWorkTime.setText("异常时段：" + workDay.getApplyTime() + "    下班卡");
                    tvLabel.setText("异常原因");
                    etReason.setHint("输入异常原因");
                }
            }
        }
        // If both extras are present, this title and these date and time lines replace the WorkDay
        // ones.
        work = (Work) getIntent().getSerializableExtra("Work");
        if (work != null) {
            setTitle("打卡申诉");
            // The morning and afternoon markers are stripped, leaving only the time range.
            String time = work.getTimeTypeStr().replace("上午", "").replace("下午", "");
            // The date is formatted in GMT+8 whatever the device zone; a bookTime at 16:30 UTC
            // already shows the following calendar day.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            calendar.setTimeInMillis(work.getBookTime());
            dateFormat.setTimeZone(calendar.getTimeZone());
            String workDate = dateFormat.format(calendar.getTime());
            tvWorkDate.setText("申诉日期：" + workDate);
            tvWorkTime.setText("申诉时段：" + time + "    " + work.getAttendanceType());
        }
        // A non-empty tips extra shows the tips view again, even in WorkDay mode where it was
        // hidden above.
        String tips = getIntent().getStringExtra("tips");
        if (tips != null && !tips.isEmpty()) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tips);
        }
    }

    @Override
    protected void initView() {
    }

    /**
     * Shows a non-dismissable loading dialog during the upload.
     */
    public void showUploadDialog() {
        // Each call replaces the stored dialog reference with a new one.
        loadingDialog = new LoadingDialog.Builder(this).setCancelableOnTouchOutside(false).build();
        loadingDialog.show();
    }

    /**
     * Dismisses the loading dialog, if one is showing.
     */
    public void dismissUploadDialog() {
        // The checks let this run when no dialog was shown, as on the paths that skip the upload.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void submitAppeal(LatLng latLng) {

        // Without a photo the presenter is called at once with an empty file name; appealDistance
        // is used only when a fix came with the intent.
        if (photoPath == null || photoPath.isEmpty()) {
            if (latLng != null) {
                presenter.appealDistance(work.getServeNo(), latLng, "", etReason.getText().toString(), true);
            } else
                presenter.appeal(10, work.getWorkStatusType()
                        , work.getServeNo(), "", etReason.getText().toString(), true);
            return;
        }
        showUploadDialog();
        // The same unique name is both the last part of the OSS key and the name sent to the
        // presenter; the ossPath passed to onSuccess is not used.
        String uniqueName = OssHelper.createUniqueName();
        OssHelper.upload(photoPath, "1hjz/serve/attachment/" + uniqueName, new OssHelper.UploadCallback() {
            @Override
            public void onSuccess(String ossPath) {
                // Posting through imageView moves the presenter call onto the main thread; the
                // dialog stays open until showAppealResult dismisses it.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (latLng != null) {
                            presenter.appealDistance(work.getServeNo(), latLng, uniqueName, etReason.getText().toString(), false);
                        } else
                            presenter.appeal(10, work.getWorkStatusType()
                                    , work.getServeNo(), uniqueName, etReason.getText().toString(), false);
                    }
                });
            }

            @Override
            public void onFailure() {
                // Also off the main thread: the dialog and the toast need it.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissUploadDialog();
                        showToast("图片上传失败，请重新上传！");
                    }
                });
            }
        });
    }

    @OnClick({R.id.btn_submit, R.id.iv_comment, R.id.iv_clear})
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the path makes the next submit skip the upload.
                photoPath = null;
                RequestOptions options = new RequestOptions();
                options.centerInside();
                Glide.with(this).load(R.mipmap.ico_image_add).apply(options).into(imageView);
                ivClear.setVisibility(View.GONE);
                break;
            case R.id.iv_comment:
                showDefaultPhotoMenu();
                break;
            case R.id.btn_submit:
                // The reason is not trimmed, so text made only of spaces passes this check.
                if (TextUtils.isEmpty(etReason.getText().toString())) {
                    showToast("请输入申诉理由！");
                    return;
                }
                // Work mode takes precedence when both extras are present; the WorkDay call sends
                // no file.
                if (work != null) {
                    LatLng latLng = getIntent().getParcelableExtra("LatLng");
                    submitAppeal(latLng);
                } else if (workDay != null) {
                    presenter.appeal(workDay.getApplyType(),
                            workDay.index, workDay.serveNo, "", etReason.getText().toString(), true);
                }
                break;
        }
    }

    @Override
    public void showAppealResult(BaseResponse baseResponse, String msg) {
        // Closed on success and failure alike.
        dismissUploadDialog();
        if (baseResponse == null || baseResponse.isFailed()) {
            showToast(msg);
        } else {
            if (workDay != null) {
                // The appeal flag is set on the half matching index and the WorkDay goes back to
                // the caller.
                if (workDay.index == 0)
                    workDay.hasWorkStartAppeal = WorkDay.START_APPEAL;
                else
                    workDay.hasWorkStopAppeal = WorkDay.START_APPEAL;

                Intent intent = new Intent();
                intent.putExtra("WorkDay", workDay);
                setResult(RESULT_OK, intent);
            } else
                setResult(RESULT_OK);
            finish();

        }
    }

    @Override
    protected void onPhotoResult(String targetPath, String tempPath, int rotate) {
        // Only the target path is kept; it is what submitAppeal uploads.
        photoPath = targetPath;
        Glide.with(this).load(new File(targetPath)).into(imageView);
        ivClear.setVisibility(View.VISIBLE);
    }
}
