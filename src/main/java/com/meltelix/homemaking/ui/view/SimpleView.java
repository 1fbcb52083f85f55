package com.meltelix.homemaking.ui.view;

public interface SimpleView extends BaseView {
}
