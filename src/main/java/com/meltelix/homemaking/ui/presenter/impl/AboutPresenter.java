/*
 * Presenter for the about screen. It pairs a freshly created about model with the given view and
 * adds no behaviour of its own.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.model.impl.AboutModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IAboutView;

public class AboutPresenter extends BasePresenter<AboutModelImpl,IAboutView> {
	public AboutPresenter(@NonNull IAboutView view) {
		super(new AboutModelImpl(), view);
	}
	
}
