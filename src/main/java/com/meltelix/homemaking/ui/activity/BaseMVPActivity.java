/*
 * Base for activities that use presenters: bindViews binds the annotated views and fetches the
 * application, and attachPresenter gives each presenter that application and this activity as
 * dialog host. onDestroy detaches all of them. It also supplies the loading dialog, the current
 * user, and a response check that starts a logout on one failure code.
 */
package com.meltelix.homemaking.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.Window;

import butterknife.ButterKnife;

import com.meltelix.homemaking.MService;
import com.meltelix.homemaking.MyApplication;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.DialogHost;
import com.meltelix.homemaking.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Activity with dialog and presenters.
 */
public abstract class BaseMVPActivity extends BaseActivity implements Window.Callback, DialogHost {

    protected MyApplication app;
    protected List<BasePresenter> presenters;

    public BaseMVPActivity() {
        // Filled by attachPresenter and read in onDestroy.
        this.presenters = new ArrayList<>();
    }

    @Override
    @CallSuper
    protected void bindViews() {
        ButterKnife.bind(this);
        // app must be set before attachPresenter runs, so subclasses call super.bindViews first.
        this.app = (MyApplication) getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        // Each attached presenter is detached before the base teardown runs.
        for (BasePresenter presenter : this.presenters) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public void onFragmentCallBack(int what, Bundle bundle) {
    }

    @Override
    public Dialog getDialog() {

        // Builds a new loading dialog on every call; touching outside it does not cancel it.
        return new LoadingDialog.Builder(this).setCancelableOnTouchOutside(false).build();
    }

    public final User getCurrentUser() {
        return this.app.getCurrentUser();
    }

    @Override
    public final String getCurrentUserId() {
        // Throws NullPointerException if the application has no current user.
        return getCurrentUser().getUserId();
    }
    protected void attachPresenter(BasePresenter presenter) {
        presenter.initialize(this.app);
        presenter.setDialogHost(this);
        this.presenters.add(presenter);
    }

    protected final boolean checkResponse(BaseResponse response) {
        // Null and failed responses count as unusable; only other responses return true.
        if (response == null)
            return false;
        if (response.isFailed()) {
            // code 666: the session is no longer valid, log out
            if(response.getCode()==666){
                Intent intent = new Intent(this,MService.class);
                intent.setAction("action_logout");
                startService(intent);
            }
            return false;
        }
        return true;
    }

    @Override
    protected void createMenu(Menu menu) {

    }

    @Override
    protected void inflateMenu(MenuInflater menuInflater, Menu menu) {

    }
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}
