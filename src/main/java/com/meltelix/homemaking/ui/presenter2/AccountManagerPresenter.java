package com.meltelix.homemaking.ui.presenter2;

import com.meltelix.homemaking.ui.model.AccountManagerApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.AccountManagerView;

/**
 * Binds a fresh AccountManagerApi to an AccountManagerView; no nullness annotation is placed on the view here.
 */
public class AccountManagerPresenter extends BasePresenter<AccountManagerApi, AccountManagerView> {

    /**
     * A new AccountManagerApi is made for each presenter; the view is handed to BasePresenter
     * unchecked here.
     */
    public AccountManagerPresenter(AccountManagerView view) {
        super(new AccountManagerApi(), view);
    }

}
