/*
 * Runs the clock-in screen for one Work passed in the intent under "Work". initView sets up the
 * Baidu map and initData, which relies on the map object already being set, reads the Work, lays
 * out the screen by status, registers for location updates and, for a new Work, starts a
 * countdown. A location fix or a timeout enables the submit button. currentLatLng and mapLoaded
 * decide whether the fix is drawn when it arrives or later from the map-loaded callback. Submit
 * either opens the log screen for serviced work or asks ClockInPresenter to clock in, whose result
 * code leads to a toast, the complaint dialog, or success, which posts a MessageEvent and
 * finishes.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.MessageEvent;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.other.location.LocationHelper;
import com.meltelix.homemaking.ui.presenter2.ClockInPresenter;
import com.meltelix.homemaking.ui.view.ClockInView;
import com.meltelix.homemaking.utils.CompoundBitmapCreator;
import com.meltelix.homemaking.utils.VectorDrawableUtils;
import com.meltelix.homemaking.widget.CountdownTextView;
import com.meltelix.homemaking.widget.dialog.ConfrimFragment;
import com.meltelix.homemaking.widget.span.QMUIAlignMiddleImageSpan;

import jsc.kit.retrofit2.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

public class ClockinActivity extends BaseMVPActivity implements LocationHelper.LocationListener, ClockInView {

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.ll_theme)
    View themeLayout;
    @BindView(R.id.line_theme)
    View themeLine;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.btn_submit)
    View btnSubmit;
    @BindView(R.id.remark_layout)
    View remarkLayout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_username)
    TextView tvMyLocation;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    private BaiduMap baiduMap;
    private Work work;
    /**
     * Set once the map reports loaded; until then a location fix is only stored, not drawn.
     */
    private boolean mapLoaded = false;
    @BindView(R.id.txt_submit)
    CountdownTextView tvSubmit;
    @BindView(R.id.iv_label)
    View ivLabel;
    /**
     * Shared marker icon, created lazily and reused for every overlay, then recycled in onDestroy.
     */
    private BitmapDescriptor markerIcon;
    private ClockInPresenter presenter;
    @BindView(R.id.tv_sgin)
    TextView tvSgin;

    @Override
    protected void bindViews() {
        super.bindViews();
        presenter = new ClockInPresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clockin;
    }

    @Override
    protected void initData() {
        // The Work extra must be present; every later step dereferences it without a null check.
        work = (Work) getIntent().getSerializableExtra("Work");
        work.setHasCheck(1);
        // The result is set before anything else, so the caller gets RESULT_OK with the Work even
        // if the user leaves without clocking in.
        setResult(RESULT_OK, new Intent().putExtra("Work", work));
        //绑定监听器，地图加载完成后回调
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
        // Serviced work shows a done state with a log button, hidden once a log exists; new work
        // shows a disabled submit while locating.
        if (work.getStatus() == Work.STATUS_SERVICED) {
            remarkLayout.setVisibility(View.GONE);
            setTitle("服务完成");
            tvSgin.setText("已签到");
            ivLabel.setVisibility(View.GONE);
            tvSubmit.setText("填写日志");
            if (work.getHasLog() == 1)
                btnSubmit.setVisibility(View.GONE);
        } else if (work.getStatus() == Work.STATUS_CREATE) {
            setTitle("打卡");
            remarkLayout.setVisibility(View.VISIBLE);
            tvSgin.setText("未签到");
            tvSubmit.setLabelText("定位中");
            btnSubmit.setEnabled(false);
            tvSubmit.setCountDownListener(new CountdownTextView.CountDownListener() {
                @Override
                public void onTick(long remainMills) {
                }
                @Override
                public void onFinish() {
                    // A timeout is handled like a failed fix; it passes null, which
                    // onLocationError does not read, and it enables submit.
                    onLocationError(null);
                }
            });
            // onLocationReceived and onLocationError both call stop() on this view, so a fix that
            // comes first ends the countdown.
            tvSubmit.startCountdown(1, 5000L);
        }
        if (TextUtils.isEmpty(work.getCardName())) {
            themeLayout.setVisibility(View.GONE);
            themeLine.setVisibility(View.GONE);
        } else {
            themeLayout.setVisibility(View.VISIBLE);
            themeLine.setVisibility(View.VISIBLE);
            tvTheme.setText(work.getCardName());
        }
        tvUserName.setText(work.getLinkman());
        tvPhone.setText(work.getAddressTelephone());
        tvAddress.setText(work.getFullAddress());
        tvRemark.setText(work.getRemark() == null ? "" : work.getRemark());
        // The listener is added for every status, so the locate button still gets answers for
        // serviced work.
        LocationHelper.getInstance().addListener(this);
        // Serviced work does not ask for a fix on open; the map-loaded callback shows the stored
        // work position instead.
        if (work.getStatus() != Work.STATUS_SERVICED)
            LocationHelper.getInstance().request();
        locating = true;
        User user = getCurrentUser();
        // getCurrentUser() must not return null here or in the location callbacks.
        tvMyLocation.setText(buildLocatingText(user.getNickName() + "在", "定位中..."));
    }

    @Override
    protected void initView() {
        setTitle("打卡");
        // Zoom controls are shown during setup and hidden again once the map has loaded.
        mMapView.showZoomControls(true);
        baiduMap = mMapView.getMap();
        //此段代码为设置地图是否支持手势操作
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);//是否启用指南针
        uiSettings.setZoomGesturesEnabled(true);//是否支持缩放手势
        // Zoom level 15 is applied before any position is known; later updates only move the
        // centre.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            mMapView.showZoomControls(false);
            mapLoaded = true;
            // A fix that came in before the map finished loading is drawn now.
            if (currentLatLng != null) {
                showLocation(currentLatLng);
            } else {
                // With no fix, only serviced work with both stored coordinates gets a marker;
                // parseDouble throws NumberFormatException if a stored value is not numeric.
                if (!TextUtils.isEmpty(work.getLat()) && !TextUtils.isEmpty(work.getLng()) && work.getStatus() == Work.STATUS_SERVICED) {
                    LatLng latLng = new LatLng(Double.parseDouble(work.getLat()), Double.parseDouble(work.getLng()));
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                    mMapView.getMap().animateMapStatus(mapStatusUpdate);
                    // This stores the plain pin in markerIcon, so later calls to showLocation
                    // reuse it and skip the composite avatar marker.
                    markerIcon = BitmapDescriptorFactory.fromBitmap(VectorDrawableUtils.toBitmap(
                            getBaseContext(), R.drawable.ic_location_on_accent_24dp));
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(markerIcon);
                    baiduMap.addOverlay(markerOptions);
                }
            }
        }
    };

    /**
     * Combines the given drawable with the pin vector into one marker bitmap.
     */
    private Bitmap createMarkerBitmap(@DrawableRes int drawableId) {
        Bitmap avatarBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        Bitmap pinBitmap = VectorDrawableUtils.toBitmap(this, R.drawable.ic_location_on_accent_24dp);
        Bitmap bitmap = new CompoundBitmapCreator.Builder()
                .setFirstBitmap(avatarBitmap)
                .setSecondBitmap(pinBitmap)
                .setAlign(22)
                .build()
                .compose();
        // The pin bitmap is recycled once compose() has returned, so it must not be used again
        // after this line.
        pinBitmap.recycle();
        return bitmap;
    }

    /**
     * The "[icon]" placeholder is replaced by an image span. For example, with prefix "Li在", the
     * span covers characters 3 to 9.
     */
    public SpannableString buildLocatingText(String prefix, String location) {
        final String iconLabel = "[icon]";
        SpannableString ss = new SpannableString(prefix + iconLabel + location);
        //用一个ImageSpan替换了指定的字符
        Drawable d = getResources().getDrawable(R.mipmap.ico_mlocation);
        if (d != null) {
            // Bounds must be set for an image span to take any size; the intrinsic size keeps the
            // icon at its natural dimensions.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        QMUIAlignMiddleImageSpan span = new QMUIAlignMiddleImageSpan(d, QMUIAlignMiddleImageSpan.ALIGN_MIDDLE, 1.2f);

        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins it and text
        // inserted at its end does not.
        ss.setSpan(span, prefix.length(), prefix.length() + iconLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView lifecycle calls mirror the activity's: resume after super here, pause before
        // super in onPause.
        mMapView.onResume();
    }

    private void showLocation(LatLng latLng) {

        // Clearing all overlays first keeps exactly one marker on the map after each fix.
        baiduMap.clear();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        if (mapStatusUpdate != null) {
            mMapView.getMap().animateMapStatus(mapStatusUpdate);
        }
        if (markerIcon == null) {
            markerIcon = BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(R.mipmap.ico_location));
        }
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(markerIcon);
        baiduMap.addOverlay(markerOptions);
    }

    private void showComplaintDialog(String message) {
        // The dialog offers the complaint route with the server's message as its text.
        ConfrimFragment fragment = ConfrimFragment.newFragment(message, "进行申诉");
        FragmentManager fm = getSupportFragmentManager();
        Fragment tagFragment = fm.findFragmentByTag("ConfrimFragment");
        FragmentTransaction ft = fm.beginTransaction();
        // Any dialog still under the same tag is removed in its own committed transaction first,
        // so at most one is shown.
        if (tagFragment != null) {
            ft.remove(tagFragment);
            ft.commit();
            ft = fm.beginTransaction();
        }
        fragment.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only which == 1 opens the complaint screen; the Work and, when known, the fix go
                // along, and request 101 returns in onActivityResult.
                if (which == 1) {
                    Intent intent = new Intent(getBaseContext(), ComplaintActivity.class);
                    intent.putExtra("Work", work);
                    if (currentLatLng != null)
                        intent.putExtra("LatLng", currentLatLng);
                    startActivityForResult(intent, 101);
                }
            }
        });
        ft.add(fragment, "ConfrimFragment");
        // commitAllowingStateLoss lets the dialog be added even when the response arrives after
        // the activity state was saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showClockInResult(BaseResponse baseResponse, String msg) {
        // A null response means the call itself failed; code 1 shows a toast, 2 offers a
        // complaint, 0 is success, and other codes do nothing.
        if (baseResponse != null) {
            if (baseResponse.getCode() == 1)
                showToast(msg);
            else if (baseResponse.getCode() == 2)
                showComplaintDialog(msg);
            else if (baseResponse.getCode() == 0) {
                onClockInSuccess();
            }
        } else {
            showToast(msg);
        }
    }

    @OnClick({R.id.iv_locate, R.id.btn_submit, R.id.btn_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call:
                callPhone(work.getLinkman(), work.getAddressTelephone());
                break;
            case R.id.iv_locate:
                LocationHelper.getInstance().request();
                break;
            case R.id.btn_submit:
                // Serviced work uses the same button to write a log; request 1020 comes back in
                // onActivityResult.
                if (work.getStatus() == Work.STATUS_SERVICED) {
                    startActivityForResult(new Intent(this, LoggerActivity.class).putExtra("serveNo", work.getServeNo()), 1020);
                    return;
                }
                // fallback position when no location has been received
                if (currentLatLng == null)
                    currentLatLng = new LatLng(23.139512, 113.344751);
                // The presenter answers through showClockInResult.
                presenter.clockIn(work.getServeNo(), currentLatLng);
                break;
        }
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    private LatLng currentLatLng;
    boolean locating = false;

    @Override
    public void onLocationReceived(BDLocation location) {

        String address = location.getAddrStr();
        // A fix stops the countdown so its onFinish cannot later overwrite this state with the
        // failure text.
        tvSubmit.stop();
        btnSubmit.setEnabled(true);
        // For serviced work the button keeps its log label and only becomes enabled.
        if (work.getStatus() == Work.STATUS_CREATE) {
            tvSubmit.setText("确认打卡");
        }
        locating = false;
        // The fix is kept and drawn even without an address string, so submit sends it.
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (TextUtils.isEmpty(address)) {
            tvMyLocation.setText(buildLocatingText(getCurrentUser().getNickName() + "在", "未知位置"));
        } else {
            tvMyLocation.setText(buildLocatingText(getCurrentUser().getNickName() + "在", address));
        }
        // If the map has not loaded yet, the map-loaded callback draws currentLatLng instead.
        if (mapLoaded)
            showLocation(currentLatLng);
    }

    private void onClockInSuccess() {
        // The new status is posted on EventBus with the serve number so other screens can update
        // the same Work.
        work.setStatus(Work.STATUS_ARRANGED);
        MessageEvent event = new MessageEvent("WorkStatus");
        event.arg3 = work.getServeNo();
        event.arg4 = Work.STATUS_ARRANGED;
        EventBus.getDefault().post(event);
        showToast("上班打卡成功！");
        finish();
    }

    @Override
    public void onLocationError(BDLocation location) {
        tvSubmit.stop();
        tvSubmit.setText("确认打卡");
        btnSubmit.setEnabled(true);
        tvMyLocation.setText(buildLocatingText(getCurrentUser().getNickName() + "在", "定位失败"));
        locating = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 returns from ComplaintActivity; a successful appeal counts as a successful
        // clock-in.
        if (requestCode == 101 && resultCode == RESULT_OK)
            onClockInSuccess();
        // Request 1020 returns from LoggerActivity; a saved log hides the button and posts a
        // "WorkLogs" event with arg4 set to 1 for the same serve number.
        if (requestCode == 1020 && resultCode == RESULT_OK) {
            work.setHasLog(1);
            work.setStatus(Work.STATUS_ARRANGED);
            btnSubmit.setVisibility(View.GONE);
            MessageEvent event = new MessageEvent("WorkLogs");
            event.arg3 = work.getServeNo();
            event.arg4 = 1;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // The listener is removed so LocationHelper stops calling into this destroyed activity.
        LocationHelper.getInstance().removeListener(this);
        locating = false;
        tvSubmit.stop();
        // markerIcon stays null if no marker was ever drawn.
        if (markerIcon != null)
            markerIcon.recycle();
        super.onDestroy();
    }
}
