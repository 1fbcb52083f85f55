/*
 * Logs the user in. The button asks the presenter to log in. The presenter reads the phone and
 * password back through getPhone and getPassword, may reject them through onPhoneInvalid or
 * onPasswordEmpty, and reports the server's answer to showLoginResult. On success the user, the
 * typed password and the returned token are saved, then MainActivity opens and this screen closes.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.ui.presenter2.LoginPresenter;
import com.meltelix.homemaking.ui.view.LoginView;
import com.meltelix.homemaking.utils.PrefsStore;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Login by phone and password. On success the user is kept in MyApplication and the login is saved
 * for LaunchActivity's auto-login.
 */
public class LoginActivity extends BaseMVPActivity implements LoginView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    private LoginPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitle(R.string.title_activity_login);
        presenter = new LoginPresenter(this);
        attachPresenter(presenter);
    }

    @OnClick(R.id.btn_login)
    public void widgetClick(View v) {
        presenter.login();
    }

    @Override
    public String getPhone() {
        // The phone is trimmed but the password is not, so spaces count as part of the password.
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public void onPhoneInvalid() {
        // setError shows the hint on the field, and focus moves there so the user can correct it.
        etPhone.setError(getString(R.string.hint_invalid_phone));
        etPhone.requestFocus();
    }

    @Override
    public void onPasswordEmpty() {
        etPassword.setError(getString(R.string.hint_empty_password));
        etPassword.requestFocus();
    }

    @Override
    public void showLoginResult(BaseResponse<User> result, String errorMessage) {
        // A null result counts as a failure too, and the user stays on this screen.
        if (result == null || result.isFailed()) {
            showToast(errorMessage);
            return;
        }
        User user = result.getResponse();
        app.setUser(user);
        PrefsStore preferences = app.getPreferences();
        // These are the three keys LaunchActivity reads for auto-login.
        preferences.putString("login_user_id", user.getUserId());
        // getPassword reads the field again, so the stored value is whatever is still typed in the
        // box.
        preferences.putString("login_password", getPassword());
        preferences.putString("login_token", user.getToken());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
