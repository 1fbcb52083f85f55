/*
 * Declares the two registration calls a presenter takes: the application object, which must not be
 * null, and a dialog view.
 */
package com.meltelix.homemaking.ui.presenter;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.MyApplication;
import com.meltelix.homemaking.ui.view.IBaseUsualView;

interface IBasePresenter {
    void registerApplication(@NonNull MyApplication application);
    void registerDialogView(IBaseUsualView dialogView);
}
