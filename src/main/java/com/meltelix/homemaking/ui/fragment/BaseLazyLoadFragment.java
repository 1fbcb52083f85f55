/*
 * Builds the fragment's view once and holds back data loading until the view is ready and the
 * fragment is visible. onCreateView binds views, runs initComponent then initView, marks the
 * fragment prepared and tries loadData, which calls firstLazyLoad on its first passing call and
 * reLazyLoad after that. Presenters added through pushPresenter receive the application and this
 * fragment, and are released with the view. dealBaseResponse turns failure code 666 into a logout
 * and a jump to the login screen.
 */
package com.meltelix.homemaking.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltelix.homemaking.MyApplication;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.activity.BaseMVPActivity;
import com.meltelix.homemaking.ui.activity.LoginActivity;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IBaseUsualView;
import com.meltelix.homemaking.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public abstract class BaseLazyLoadFragment extends BaseLazyFragment implements IBaseUsualView {
    protected List<BasePresenter> presenters = new ArrayList<>();
    protected MyApplication application;
    /**
     * Stays true until loadData first passes its guard; onResume also reads it, so resume is
     * skipped before the first load.
     */
    protected boolean isFirstLazyLoad = true;
    protected View root_view;
    protected boolean isPrepared = false;
    private Unbinder unbinder;

    //设置了root_view后不要加载layoutId
    protected View getRootView() {
        return null;
    }

    protected int getLayoutId() {
        return -1;
    }

    protected abstract void initView(View root_view);

    protected abstract void initComponent();

    protected void firstLazyLoad() {

    }

    protected void reLazyLoad() {

    }

    protected void resume() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the app's Application class to be MyApplication; pushPresenter and the
        // user getters rely on this field, so they only work after attach.
        application = ((MyApplication) context.getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root_view = getRootView();
        if (root_view == null) {
            int viewId = getLayoutId();
            root_view = inflater.inflate(viewId, container, false);
            if (root_view == null) {
                // Falls back to a plain placeholder TextView so binding and initView still get a
                // non-null root.
                TextView txt = new TextView(getActivity());
                txt.setText("Fragment");
                txt.setTextColor(0xff333333);
                txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                root_view = txt;
            }
        }
        // Binding comes first so that initComponent and initView see bound fields.
        unbinder = ButterKnife.bind(this, root_view);
        initComponent();
        initView(root_view);
        // Set before loadData so a fragment already visible loads here; an earlier visibility
        // change was dropped by the guard.
        isPrepared = true;
        loadData();
        return root_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLazyLoad) {
            resume();
        }
    }

    @Override
    protected void loadData() {
        // Both flags must hold: a fragment whose view is built but which is not visible returns
        // here and loads on a later call once userVisible is true.
        if (!(isPrepared && userVisible)) {
            return;
        }
        // The first passing call flips the flag and runs firstLazyLoad; every later passing call
        // runs reLazyLoad.
        if (isFirstLazyLoad) {
            isFirstLazyLoad = false;
            firstLazyLoad();
        } else {
            reLazyLoad();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Presenters are released with the view and dropped; a rebuilt view adds new ones.
        for (BasePresenter presenter : presenters) {
            presenter.release();
        }
        presenters.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits until onDestroy, after the presenters were already released in
        // onDestroyView.
        unbinder.unbind();
    }

    @Override
    public Dialog getLoadingDialog() {
        // Builds a new dialog on each call, which touching outside cannot dismiss.
        return new LoadingDialog.Builder(getContext()).setCancelableOnTouchOutside(false).build();
    }

    @Override
    public final User getCurrentUser() {
        return application.getMyself();
    }

    @Override
    public final String getCurrentUserId() {
        return getCurrentUser().getUserId();
    }

    @Override
    public final void showTips(CharSequence txt) {
        showToast(txt);
    }

    /**
     * Needs application, which is set in onAttach; the presenter is kept until onDestroyView
     * releases it.
     */
    protected void pushPresenter(BasePresenter presenter) {
        presenter.registerApplication(application);
        presenter.registerDialogView(this);
        presenters.add(presenter);
    }

    protected void callBack(int what, Bundle bundle) {
        Activity activity = getActivity();
        if (activity instanceof BaseMVPActivity) {
            ((BaseMVPActivity) activity).onFragmentCallBack(what, bundle);
        }
    }

    protected final boolean dealBaseResponse(BaseResponse response) {
        // Returns true only for a non-null response that is not failed.
        if (response == null) {
            return false;
        }
        if (response.isFailed()) {
            // 666: login expired, clear saved credentials and log in again
            if (response.getCode() == 666) {
                this.application.getPreferencesUtils().delete("login_password");
                this.application.getPreferencesUtils().delete("login_token");
                this.application.clearUserData();
                toLogin();
            }
            return false;
        }
        return true;
    }

    protected void toLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }
}
