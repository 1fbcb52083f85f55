/*
 * Runs one service visit from photos to clock-out. Tapping a photo slot records which slot was
 * tapped and opens the photo menu. The picked photo is shown at once and uploaded, and its URL is
 * stored under that slot. Tapping submit asks LocationHelper for a position, and clockEnd is sent
 * only when it arrives, with the serve number, position, trimmed comment and the photos gathered
 * so far. A successful reply ends the screen, and the LocationHelper listener is removed on each
 * location outcome and on destroy.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.other.location.LocationHelper;
import com.meltelix.homemaking.ui.presenter2.ClockEndPresenter;
import com.meltelix.homemaking.ui.view.ClockEndView;
import com.meltelix.homemaking.utils.OssHelper;

import java.io.File;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Work in service: before/after photos (kitchen, parlour, toilet) and a comment, then clock-out at
 * the current position. Returns RESULT_OK with the "Work" extra, its status set to serviced.
 */
public class ServeringActivity extends BasePhotoActivity implements ClockEndView, LocationHelper.LocationListener {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_comment)
    EditText etComment;

    /**
     * Photo slots in the order clock-out sends them: before kitchen, parlour, toilet, then after
     * kitchen, parlour, toilet.
     */
    ImageView[] photoViews = new ImageView[6];

    /**
     * Uploaded photo paths by slot; a slot without a photo stays empty and is left out of the
     * request.
     */
    private final SparseArray<String> photos = new SparseArray<>();
    /**
     * Index into photoViews of the slot last tapped; it is read when the photo result comes back.
     */
    private int photoSlot;
    private Work work;
    private ClockEndPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_servering;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitle(R.string.title_activity_servering);
        presenter = new ClockEndPresenter(this);
        attachPresenter(presenter);
        // initView and clock-out both dereference work, so the starting intent must carry a Work
        // under "Work".
        work = (Work) getIntent().getSerializableExtra("Work");
    }

    @Override
    protected void initView() {
        // Booking time and time type, separated by an en-quad space.
        tvTime.setText(work.getBookTimeStr() + "\u2000" + work.getTimeTypeStr());
        tvAddress.setText(work.getFullAddress());
    }

    @OnClick({R.id.iv_before_kitchen, R.id.iv_before_parlour, R.id.iv_before_toilet,
            R.id.iv_after_kitchen, R.id.iv_after_parlour, R.id.iv_after_toilet, R.id.btn_submit})
    public void widgetClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Clock-out needs the position: it is sent once the location arrives.
            LocationHelper.getInstance().addListener(this);
            LocationHelper.getInstance().request();
            return;
        }
        // Matches by identity against the views the binding placed in photoViews, so index i is
        // the slot. Submit already returned above.
        for (int i = 0; i < photoViews.length; i++) {
            if (photoViews[i] == v) {
                photoSlot = i;
            }
        }
        showDefaultPhotoMenu();
    }

    @Override
    protected void onPhotoResult(String targetPath, String tempPath, int rotate) {
        // Copied now so a later tap on another slot cannot redirect this upload's result.
        final int slot = photoSlot;
        final ImageView imageView = photoViews[slot];
        // The preview is the local file; the slot counts for clock-out only after onSuccess stores
        // its URL.
        Glide.with(this).load(new File(targetPath)).into(imageView);
        OssHelper.upload(targetPath, "1hjz/serve/attachment/" + OssHelper.createUniqueName(), new OssHelper.UploadCallback() {
            @Override
            public void onSuccess(final String ossPath) {
                // The callback may arrive off the main thread.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        photos.put(slot, ossPath);
                    }
                });
            }

            @Override
            public void onFailure() {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast("图片上传失败，请重新上传！");
                    }
                });
            }
        });
    }

    @Override
    public void onLocationReceived(BDLocation bdLocation) {
        LocationHelper.getInstance().removeListener(this);
        final LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        // Posted so the comment is read and the request started on the main thread.
        etComment.post(new Runnable() {
            @Override
            public void run() {
                presenter.clockEnd(work.getServeNo(), latLng, etComment.getText().toString().trim(), photos, true);
            }
        });
    }

    @Override
    public void onLocationError(BDLocation bdLocation) {
        LocationHelper.getInstance().removeListener(this);
        etComment.post(new Runnable() {
            @Override
            public void run() {
                showToast("定位失败，请稍后再试");
            }
        });
    }

    @Override
    public void showClockEndResult(BaseResponse data, String errorMessage) {
        // The message is shown whether or not the response passes checkResponse.
        showToast(errorMessage);
        if (checkResponse(data)) {
            work.setStatus(Work.STATUS_SERVICED);
            setResult(RESULT_OK, new Intent().putExtra("Work", work));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, a location still pending when the screen closes would reach this destroyed
        // activity.
        LocationHelper.getInstance().removeListener(this);
        super.onDestroy();
    }
}
