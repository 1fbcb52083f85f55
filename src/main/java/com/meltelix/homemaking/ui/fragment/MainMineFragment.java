/*
 * Shows the profile tab: the current user's nickname, masked phone number and avatar, plus links
 * to account management, past work and the about screen. The user details are redrawn on the first
 * visible load and on every later resume, while switching back to the tab does nothing. Edits made
 * in another activity therefore appear when the user returns from it.
 */
package com.meltelix.homemaking.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.other.LongSignatureKey;
import com.meltelix.homemaking.ui.activity.AboutActivity;
import com.meltelix.homemaking.ui.activity.AccountManagerActivity;
import com.meltelix.homemaking.ui.activity.HistoricalWorkActivity;
import com.meltelix.homemaking.ui.view.ProfileView;
import com.meltelix.homemaking.utils.CommonUtils;

import jsc.kit.component.itemlayout.JSCItemLayout;

/**
 * Profile tab. It has no presenter and reads everything from app.getCurrentUser().
 */
public class MainMineFragment extends BaseFragment implements ProfileView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_left_menu)
    TextView btnLeftMenu;
    @BindView(R.id.btn_right_menu)
    TextView btnRightMenu;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ly_item_historical_order)
    JSCItemLayout lyItemHistoricalOrder;
    @BindView(R.id.ly_item_about)
    JSCItemLayout lyItemAbout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViews(final View view) {
        tvTitle.setText(R.string.title_fragment_main_mine);
        btnRightMenu.setText(R.string.button_account_manager);
    }

    @Override
    protected void onFirstLoad() {
        refreshUserInfo();
    }

    /**
     * Left empty so switching back to this tab does not redraw anything; only resumes do.
     */
    @Override
    protected void onRevisit() {

    }

    @Override
    protected void onResumeRefresh() {
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        User user = app.getCurrentUser();
        tvUserName.setText(user.getNickName());
        tvDescription.setText(CommonUtils.maskPhoneNumber(user.getMobile()));
        // An empty head URL is swapped for the literal "error" so Glide always gets a model.
        // ico_client is the placeholder and the image is cropped to a circle. The signature built
        // from getUpdateAt changes the cache key, so a new avatar is fetched after the user's
        // update time changes instead of an old cached one being shown.
        Glide.with(this).load(TextUtils.isEmpty(user.getHeadUrl()) ? "error" : user.getHeadUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.ico_client)).apply(RequestOptions.circleCropTransform()).
                apply(RequestOptions.signatureOf(new LongSignatureKey(user.getUpdateAt())))
                .into(ivUserIcon);
    }

    @OnClick({R.id.btn_right_menu, R.id.ly_item_historical_order,R.id.ly_item_about})
    public void widgetClick(View v) {
        int resId = v.getId();
        // Each bound id opens its own activity, and no result is expected back.
        switch (resId) {
            case R.id.btn_right_menu:
                startActivity(new Intent(getContext(), AccountManagerActivity.class));
                break;
            case R.id.ly_item_historical_order:
                startActivity(new Intent(getContext(), HistoricalWorkActivity.class));
                break;
            case R.id.ly_item_about:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
        }
    }
}
