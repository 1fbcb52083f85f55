package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.model.AboutApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.AboutView;

/**
 * Binds a fresh AboutApi to an AboutView; adds no requests of its own.
 */
public class AboutPresenter extends BasePresenter<AboutApi, AboutView> {

    /**
     * Each presenter creates its own AboutApi, so no model instance is shared between presenters.
     */
    public AboutPresenter(@NonNull AboutView view) {
        super(new AboutApi(), view);
    }

}
