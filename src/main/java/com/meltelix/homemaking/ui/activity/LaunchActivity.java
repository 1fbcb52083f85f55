/*
 * Decides the first screen. loadData reads the saved user id, password and token, and opens
 * LoginActivity at once if any of them is empty. Otherwise the presenter logs in again, reading
 * the credentials back through getLoginUserId and getPassword, and reports to showLoginResult.
 * Success stores the user and its new token and opens MainActivity; failure shows the error and
 * falls back to LoginActivity.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.presenter2.LoginAutoPresenter;
import com.meltelix.homemaking.ui.view.LoginAutoView;
import com.meltelix.homemaking.utils.PrefsStore;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Launcher: with a saved login it logs in again by user id and opens MainActivity, otherwise it
 * opens LoginActivity. It finishes itself either way.
 */
public class LaunchActivity extends BaseMVPActivity implements LoginAutoView {

    private LoginAutoPresenter presenter;
    /**
     * Set by loadData before the presenter is asked to log in, and read back by the presenter
     * through the getters.
     */
    private String userId;
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        presenter = new LoginAutoPresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void loadData() {
        PrefsStore preferences = app.getPreferences();
        userId = preferences.getString("login_user_id");
        password = preferences.getString("login_password");
        String token = preferences.getString("login_token");
        // A missing value of any of the three skips the network call and goes straight to the
        // login screen.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password) || TextUtils.isEmpty(token)) {
            open(LoginActivity.class);
        } else {
            presenter.loginByUserId();
        }
    }

    @Override
    public String getLoginUserId() {
        return userId;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void showLoginResult(BaseResponse<User> response, String errorMessage) {
        // A null response counts as a failure as well.
        if (response != null && response.isSuccess()) {
            User user = response.getResponse();
            app.setUser(user);
            // Only the token is rewritten; the saved id and password stay as they were.
            app.getPreferences().putString("login_token", user.getToken());
            open(MainActivity.class);
        } else {
            showToast(errorMessage);
            open(LoginActivity.class);
        }
    }

    private void open(Class<?> target) {
        // finish removes the launch screen from the back stack, so Back from the next screen does
        // not return here.
        startActivity(new Intent(this, target));
        finish();
    }
}
