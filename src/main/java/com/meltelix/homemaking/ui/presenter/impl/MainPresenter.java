/*
 * Pairs the main view with a fresh MainModelImpl through BasePresenter and adds nothing beyond the
 * constructor.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.model.impl.MainModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IMainView;

public class MainPresenter extends BasePresenter<MainModelImpl, IMainView> {
    public MainPresenter(@NonNull IMainView view) {
        super(new MainModelImpl(), view);
    }
}
