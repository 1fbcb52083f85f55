/*
 * Presenter for the location screen. It only builds a new location model and hands it, with the
 * non-null view, to the base presenter.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.ui.model.impl.LocationModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.ILocationView;

public class LocationPresenter extends BasePresenter<LocationModelImpl,ILocationView> {
	public LocationPresenter(@NonNull ILocationView view) {
		super(new LocationModelImpl(), view);
	}
}
