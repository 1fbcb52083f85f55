package com.meltelix.homemaking.ui.presenter2;

import com.meltelix.homemaking.ui.model.BackupApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ToggleView;

/**
 * Binds a fresh BackupApi to a ToggleView; no nullness annotation is placed on the view here.
 */
public class SimplePresenter extends BasePresenter<BackupApi, ToggleView> {

    public SimplePresenter(ToggleView view) {
        super(new BackupApi(), view);
    }

}
