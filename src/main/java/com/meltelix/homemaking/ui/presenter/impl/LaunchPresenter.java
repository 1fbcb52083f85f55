/*
 * Presenter for the launch screen. It creates its own launch model, passes it with the view to the
 * base presenter, and adds nothing else.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import com.meltelix.homemaking.ui.model.impl.LaunchModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ILaunchView;

public class LaunchPresenter extends BasePresenter<LaunchModelImpl,ILaunchView> {
	public LaunchPresenter(ILaunchView view) {
		super(new LaunchModelImpl(), view);
	}

}
