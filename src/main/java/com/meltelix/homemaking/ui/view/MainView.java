/*
 * Contract for the main screen; adds nothing to BaseView.
 */
package com.meltelix.homemaking.ui.view;

public interface MainView extends BaseView {
}
