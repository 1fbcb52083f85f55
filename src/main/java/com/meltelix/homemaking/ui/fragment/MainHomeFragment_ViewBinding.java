/*
 * Connects MainHomeFragment's fields to views found by id in the given root view, and routes taps
 * on the message icon to widgetClick through a debounced listener. Each required lookup fails with
 * its description string if the id is missing or the view has the wrong type. unbind nulls those
 * fields and removes the listener; a second call throws because target is already null.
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

import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;

public class MainHomeFragment_ViewBinding implements Unbinder {
  private MainHomeFragment target;

  private View ivMessageView;

  @UiThread
  public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnLeftMenu = Utils.findRequiredViewAsType(source, R.id.btn_left_menu, "field 'btnLeftMenu'", TextView.class);
    target.btnRightMenu = Utils.findRequiredViewAsType(source, R.id.btn_right_menu, "field 'btnRightMenu'", TextView.class);
    // The same view backs ivMessage and the click listener. It is kept in ivMessageView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'widgetClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    // The listener forwards only to widgetClick, which checks the id again before opening the
    // messages screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.swipeRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'swipeRefreshRecyclerView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment target = this.target;
    // target is cleared before anything else, so only the first unbind releases the fields and the
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnLeftMenu = null;
    target.btnRightMenu = null;
    target.ivMessage = null;
    target.swipeRefreshRecyclerView = null;

    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
  }
}
