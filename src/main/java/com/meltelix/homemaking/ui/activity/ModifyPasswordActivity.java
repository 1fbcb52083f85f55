/*
 * Lets a user change their password through three fields: old, new and confirmation. Each field
 * gets a TextInputTextWatcher limited to 6–20 characters on one line. Submitting calls
 * PasswordPresenter.changePassword with no arguments. The getters expose the typed text, and the
 * focus and show methods let the presenter report each problem on its field. showModifyResult
 * toasts the outcome and, on success, passes a code 666 response back to checkResponse.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.ui.presenter2.PasswordPresenter;
import com.meltelix.homemaking.ui.view.ModifyPasswordView;
import com.meltelix.homemaking.widget.TextInputTextWatcher;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseMVPActivity implements ModifyPasswordView {

    private PasswordPresenter presenter;

    @BindView(R.id.tiy_old_password)
    TextInputLayout tiyOldPassword;

    @BindView(R.id.et_old_password)
    EditText etOldPassword;

    @BindView(R.id.tiy_new_password)
    TextInputLayout tiyNewPassword;

    @BindView(R.id.et_new_password)
    EditText etNewPassword;

    @BindView(R.id.tiy_new_password_again)
    TextInputLayout tiyNewPasswordAgain;

    @BindView(R.id.et_new_password_again)
    EditText etNewPasswordAgain;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void bindViews() {
        super.bindViews();
        // The title is set here, together with creating and attaching the presenter, before
        // initTitle binds the watchers.
        setTitle(R.string.title_activity_modify_password);
        presenter = new PasswordPresenter(this);
        attachPresenter(presenter);
    }

    /**
     * Binds one watcher per field, each with its own no-input tip and the same invalid tip, and
     * with lengths of 6 to 20. The valid-input callbacks take no action.
     */
    @Override
    protected void initTitle() {
        //初始化旧密码
        new TextInputTextWatcher.Builder(this)
                .setValidInputListener(new TextInputTextWatcher.OnValidInputListener() {
                    @Override
                    public void onValidInput(Editable s) {
                    }
                })
                .setTextInputLayout(tiyOldPassword)
                .setNoInputTips(R.string.hint_old_password)
                .setInvalidTips(R.string.hint_invalid_password)
                .setMinLength(6)
                .setMaxLength(20)
                .setSingleLine(true)
                .build().bindTextWatcher();


        //初始化新密码
        new TextInputTextWatcher.Builder(this)
                .setValidInputListener(new TextInputTextWatcher.OnValidInputListener() {
                    @Override
                    public void onValidInput(Editable s) {
                    }
                })
                .setTextInputLayout(tiyNewPassword)
                .setNoInputTips(R.string.hint_new_password)
                .setInvalidTips(R.string.hint_invalid_password)
                .setMinLength(6)
                .setMaxLength(20)
                .setSingleLine(true)
                .build().bindTextWatcher();


        //初始化确认密码
        new TextInputTextWatcher.Builder(this)
                .setValidInputListener(new TextInputTextWatcher.OnValidInputListener() {
                    @Override
                    public void onValidInput(Editable s) {
                    }
                })
                .setTextInputLayout(tiyNewPasswordAgain)
                .setNoInputTips(R.string.hint_confirm_pass)
                .setInvalidTips(R.string.hint_invalid_password)
                .setMinLength(6)
                .setMaxLength(20)
                .setSingleLine(true)
                .build().bindTextWatcher();

    }

    @OnClick(R.id.btn_submit)
    public void widgetClick(View v) {

        switch (v.getId()) {
            //修改密码
            case R.id.btn_submit:
                // No values are passed; the form is read through the getters below.
                presenter.changePassword();
                break;
        }

    }

    @Override
    protected void loadIntentData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    /**
     * Returns the text exactly as typed, without trimming, so spaces count toward its length.
     */
    @Override
    public String getOldPassword() {
        return etOldPassword.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return etNewPassword.getText().toString();
    }

    @Override
    public String getNewPasswordAgain() {
        return etNewPasswordAgain.getText().toString();
    }

    @Override
    public void focusOldPassword() {
        etOldPassword.requestFocus();
    }

    @Override
    public void focusNewPassword() {
        etNewPassword.requestFocus();
    }

    @Override
    public void focusNewPasswordAgain() {
        etNewPasswordAgain.requestFocus();
    }

    /**
     * The message goes into the TextInputLayout hint, which replaces the field label, and focus
     * moves to that field.
     */
    @Override
    public void showOldPasswordInvalid() {
        tiyOldPassword.setHint(getString(R.string.hint_invalid_password));
        etOldPassword.requestFocus();
    }

    @Override
    public void showNewPasswordInvalid() {
        tiyNewPassword.setHint(getString(R.string.hint_invalid_password));
        etNewPassword.requestFocus();
    }

    /**
     * A new password equal to the old one is reported with the same wrong-new-password hint.
     */
    @Override
    public void showSameAsOld() {
        showWrongNewPassword();
    }

    @Override
    public void showConfirmInvalid() {
        tiyNewPasswordAgain.setHint(getString(R.string.hint_invalid_password));
        etNewPasswordAgain.requestFocus();
    }

    /**
     * A mismatched confirmation is reported with the wrong-confirmation hint.
     */
    @Override
    public void showConfirmMismatch() {
        showWrongNewPasswordAgain();
    }

    @Override
    public void showWrongOldPassword() {
        // The wrong old password is cleared so it can be typed again, while wrong new passwords
        // are kept for editing. Clearing comes first, as the watcher then shows the no-input tip.
        etOldPassword.setText("");
        tiyOldPassword.setHint(getString(R.string.hint_wrong_old_password));
        etOldPassword.requestFocus();
    }

    @Override
    public void showWrongNewPassword() {
        tiyNewPassword.setHint(getString(R.string.hint_wrong_new_password));
        etNewPassword.requestFocus();
    }

    @Override
    public void showWrongNewPasswordAgain() {
        tiyNewPasswordAgain.setHint(getString(R.string.hint_wrong_confirm_pass));
        etNewPasswordAgain.requestFocus();
    }

    /**
     * The message is toasted first, whatever the outcome. The code 666 response is built and
     * checked only when checkResponse accepts the real response.
     */
    @Override
    public void showModifyResult(BaseResponse<Object> response, CharSequence message) {
        showToast(message);
        if (checkResponse(response)) {
            //成功后以状态码666再交由基类处理
            BaseResponse r = new BaseResponse();
            r.setCode(666);
            checkResponse(r);
        }
    }
}
