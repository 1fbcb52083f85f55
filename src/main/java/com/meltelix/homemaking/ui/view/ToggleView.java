package com.meltelix.homemaking.ui.view;

public interface ToggleView extends BaseView {
}
