package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.model.MainApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.MainView;

/**
 * Binds a MainApi to a MainView; adds no requests.
 */
public class MainPresenter extends BasePresenter<MainApi, MainView> {

    /**
     * A new MainApi is made for each presenter; the view goes to BasePresenter as given.
     */
    public MainPresenter(@NonNull MainView view) {
        super(new MainApi(), view);
    }

}
