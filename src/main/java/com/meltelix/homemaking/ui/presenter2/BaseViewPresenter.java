package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.model.SpareApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.SimpleView;

/**
 * Binds a fresh SpareApi to a SimpleView; adds no requests of its own.
 */
public class BaseViewPresenter extends BasePresenter<SpareApi, SimpleView> {

    public BaseViewPresenter(@NonNull SimpleView view) {
        super(new SpareApi(), view);
    }

}
