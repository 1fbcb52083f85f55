/*
 * Gives each screen fragment a shared life cycle: onCreateView builds the root view from
 * getCustomView or getLayoutId, binds its fields, lets the subclass create presenters and set up
 * its views, then marks the view ready and calls loadData. loadData is also reached from the
 * visibility hint handled in the parent class; it runs onFirstLoad once and onRevisit after that,
 * while onResume calls onResumeRefresh only once the first load has happened. Presenters added
 * through attachPresenter share the application object and this fragment as dialog host, and they
 * are detached together when the view goes. checkResponse screens server replies for subclasses.
 */
package com.meltelix.homemaking.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltelix.homemaking.MyApplication;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.activity.LoginActivity;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.DialogHost;
import com.meltelix.homemaking.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public abstract class BaseFragment extends BaseLazyFragment implements DialogHost {
    private Unbinder unbinder;

    protected View rootView;
    protected MyApplication app;
    protected List<BasePresenter> presenters = new ArrayList<>();
    /**
     * Stays true until loadData first runs onFirstLoad with the view built and the fragment
     * visible, so a resume before that point refreshes nothing.
     */
    protected boolean firstLoad = true;
    protected boolean viewCreated = false;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Set here because attachPresenter, getUser and checkResponse read it, and onAttach comes
        // before onCreateView in the fragment life cycle.
        app = (MyApplication) context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = getCustomView();
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            if (rootView == null) {
                TextView textView = new TextView(getActivity());
                textView.setText("Fragment");
                textView.setTextColor(0xFF333333);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                rootView = textView;
            }
        }
        unbinder = ButterKnife.bind(this, rootView);

        initPresenter();
        initViews(rootView);
        // Set only after initViews, because the visibility hint can call loadData before any view
        // exists, and loadData returns early while this is false.
        viewCreated = true;
        loadData();
        return rootView;
    }

    protected abstract void initPresenter();

    protected abstract void initViews(View rootView);

    protected int getLayoutId() {
        return -1;
    }

    protected View getCustomView() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoad) {
            onResumeRefresh();
        }
    }

    @Override
    protected void loadData() {
        if (!viewCreated) {
            return;
        }

        if (userVisible) {
            if (firstLoad) {
                // Cleared before onFirstLoad so that a loadData call made from inside it takes the
                // onRevisit branch instead of running a second first load.
                firstLoad = false;
                onFirstLoad();
            } else {
                onRevisit();
            }
        }
    }

    protected void onFirstLoad() {

    }

    protected void onRevisit() {

    }

    protected void onResumeRefresh() {

    }

    @Override
    public void onDestroyView() {
        // Presenters hold the view, so each one is detached when the view is destroyed and
        // dropped; a rebuilt view attaches new ones.
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        presenters.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public Dialog getDialog() {
        return new LoadingDialog.Builder(getContext())
                .setCancelableOnTouchOutside(false).build();
    }

    public final User getUser() {
        return app.getCurrentUser();
    }

    @Override
    public final String getCurrentUserId() {
        return getUser().getUserId();
    }

    public final void showMessage(CharSequence hint) {
        showToast(hint);
    }

    protected void attachPresenter(BasePresenter presenter) {
        presenter.initialize(app);
        presenter.setDialogHost(this);
        presenters.add(presenter);
    }

    /**
     * Returns true only for a reply that is non-null and not failed. A failed reply with code 666
     * also deletes the stored login_password and login_token, clears the current user and opens
     * the login screen; any other failure just returns false.
     */
    protected final boolean checkResponse(BaseResponse response) {
        if (response == null) {
            return false;
        }
        if (response.isFailed()) {
            if (response.getCode() == 666) {
                app.getPreferences().remove("login_password");
                app.getPreferences().remove("login_token");
                app.clearUser();
                gotoLogin();
            }
            return false;
        }
        return true;
    }

    protected void gotoLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }
}
