/*
 * Contract for the account manager screen; adds nothing to BaseView.
 */
package com.meltelix.homemaking.ui.view;

public interface AccountManagerView extends BaseView {
}
