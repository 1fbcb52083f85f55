package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.model.PlaceholderApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.EmptyView;

/**
 * Binds a PlaceholderApi to an EmptyView; adds no requests.
 */
public class SettingsPresenter extends BasePresenter<PlaceholderApi, EmptyView> {

    public SettingsPresenter(@NonNull EmptyView view) {
        super(new PlaceholderApi(), view);
    }

}
