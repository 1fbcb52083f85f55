/*
 * Binds the main-mine view to a new MainMineModelImpl through BasePresenter and declares no
 * requests of its own.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.model.impl.MainMineModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IMainMineView;

public class MainMinePresenter extends BasePresenter<MainMineModelImpl, IMainMineView> {
    public MainMinePresenter(@NonNull IMainMineView view) {
        super(new MainMineModelImpl(), view);
    }
}
