package com.meltelix.homemaking.ui.view;

public interface EmptyView extends BaseView {
}
