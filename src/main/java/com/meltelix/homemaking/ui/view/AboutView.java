/*
 * Contract for the about screen; adds nothing to BaseView.
 */
package com.meltelix.homemaking.ui.view;

public interface AboutView extends BaseView {
}
