/*
 * Account screen with two actions: change the password or log out. Taps on either item reach
 * widgetClick through the click bindings. widgetClick either opens the password screen or hands
 * logout to the MService service. loadData and release have nothing to do.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.meltelix.homemaking.MService;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.ui.presenter2.AccountManagerPresenter;
import com.meltelix.homemaking.ui.view.AccountManagerView;

public class AccountManagerActivity extends BaseMVPActivity implements AccountManagerView {

    private AccountManagerPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitle(R.string.title_activity_account_manager);
        presenter = new AccountManagerPresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void release() {

    }

    @OnClick({R.id.ly_item_modify_password, R.id.btn_exit})
    public void widgetClick(View view) {

        switch (view.getId()) {
            case R.id.btn_exit:
                // Logout is sent to the service as an intent with the action "action_logout"
                // rather than done here, so this activity neither finishes nor navigates on its
                // own.
                Intent intent = new Intent(this, MService.class);
                intent.setAction("action_logout");
                startService(intent);
                break;
            case R.id.ly_item_modify_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
        }
    }

}
