/*
 * Gives presenters the dialog they pass to LoadingObserver and the current user's id.
 */
package com.meltelix.homemaking.ui.view;

import android.app.Dialog;

public interface DialogHost {
    Dialog getDialog();

    String getCurrentUserId();
}
