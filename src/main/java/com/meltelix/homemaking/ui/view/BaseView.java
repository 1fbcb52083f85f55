/*
 * Empty marker interface that the screen view contracts extend. It declares no methods of its own.
 */
package com.meltelix.homemaking.ui.view;

public interface BaseView {
}
