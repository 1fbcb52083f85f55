/*
 * Connects MainMineFragment's fields to views found by id in the given root view and checks each
 * view's type. The right menu button and the historical order and about items also get a debounced
 * listener that passes the tapped view to widgetClick. Each of those three views is kept in its
 * own field so unbind can remove the listener. unbind nulls every bound field and the three
 * listeners, and it throws if called a second time because target is already null.
 */
package com.meltelix.homemaking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

import jsc.kit.component.itemlayout.JSCItemLayout;

public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  private View btnRightMenuView;

  private View lyItemHistoricalOrderView;

  private View lyItemAboutView;

  @UiThread
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnLeftMenu = Utils.findRequiredViewAsType(source, R.id.btn_left_menu, "field 'btnLeftMenu'", TextView.class);
    // Looked up once as a plain view, so the same instance serves the field, the listener and the
    // saved reference.
    view = Utils.findRequiredView(source, R.id.btn_right_menu, "field 'btnRightMenu' and method 'widgetClick'");
    target.btnRightMenu = Utils.castView(view, R.id.btn_right_menu, "field 'btnRightMenu'", TextView.class);
    btnRightMenuView = view;
    // Taps from all three views land in the one widgetClick method, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_item_historical_order, "field 'lyItemHistoricalOrder' and method 'widgetClick'");
    target.lyItemHistoricalOrder = Utils.castView(view, R.id.ly_item_historical_order, "field 'lyItemHistoricalOrder'", JSCItemLayout.class);
    lyItemHistoricalOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_item_about, "field 'lyItemAbout' and method 'widgetClick'");
    target.lyItemAbout = Utils.castView(view, R.id.ly_item_about, "field 'lyItemAbout'", JSCItemLayout.class);
    lyItemAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMineFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnLeftMenu = null;
    target.btnRightMenu = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvDescription = null;
    target.lyItemHistoricalOrder = null;
    target.lyItemAbout = null;

    // Listeners are removed through the saved views, not through target's fields, because those
    // were nulled just above.
    btnRightMenuView.setOnClickListener(null);
    btnRightMenuView = null;
    lyItemHistoricalOrderView.setOnClickListener(null);
    lyItemHistoricalOrderView = null;
    lyItemAboutView.setOnClickListener(null);
    lyItemAboutView = null;
  }
}
