/*
 * Marker view for a profile screen. It adds no methods to BaseView.
 */
package com.meltelix.homemaking.ui.view;

public interface ProfileView extends BaseView {
}
