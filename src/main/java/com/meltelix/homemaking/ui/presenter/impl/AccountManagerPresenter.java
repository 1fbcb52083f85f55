/*
 * Presenter for the account manager screen. Each instance builds its own account manager model and
 * passes it, with the view, to the base presenter.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import com.meltelix.homemaking.ui.model.impl.AccountManagerModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IAccountManagerView;

public class AccountManagerPresenter extends BasePresenter<AccountManagerModelImpl,IAccountManagerView> {
	public AccountManagerPresenter(IAccountManagerView view) {
		super(new AccountManagerModelImpl(), view);
	}
}
