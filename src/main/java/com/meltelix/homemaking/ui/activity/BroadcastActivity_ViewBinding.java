package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;

/**
 * Binds BroadcastActivity's list and sends the filter button's clicks to onClick; unbind undoes
 * both.
 */
public class BroadcastActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is caught.
   */
  private BroadcastActivity target;

  private View viewBtnRightMenu;

  @UiThread
  public BroadcastActivity_ViewBinding(final BroadcastActivity target, View source) {
    this.target = target;

    View view;
    // swipe_recycler_view must be a SwipeRefreshRecyclerView in the layout, or binding throws.
    target.swipeRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'swipeRefreshRecyclerView'", SwipeRefreshRecyclerView.class);
    // Same id as BaseActivity's txtRightMenu. The activity has no field for this button here, so
    // the view is kept only to unhook it.
    view = Utils.findRequiredView(source, R.id.btn_right_menu, "method 'onClick'");
    viewBtnRightMenu = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the tapped button, passed as is.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshRecyclerView = null;

    // Listeners are cleared so the views stop holding the activity.
    viewBtnRightMenu.setOnClickListener(null);
    viewBtnRightMenu = null;
  }
}
