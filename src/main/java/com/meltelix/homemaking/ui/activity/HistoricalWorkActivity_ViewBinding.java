/*
 * Connects HistoricalWorkActivity to its layout: it fills the activity's view fields from the root
 * view and routes taps on both date fields to widgetClick, which tells the two apart by view id.
 * The constructor needs every id present in the layout. unbind reverses the binding once, clearing
 * the fields and the listeners.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;

/**
 * Binds HistoricalWorkActivity's two date fields (also click targets) and its list; each lookup
 * throws if the view is missing from the layout.
 */
public class HistoricalWorkActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private HistoricalWorkActivity target;

  /**
   * Kept so unbind can remove the listener set on this view; viewEndDate serves the same purpose.
   */
  private View viewStartDate;

  private View viewEndDate;

  @UiThread
  public HistoricalWorkActivity_ViewBinding(final HistoricalWorkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'widgetClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    viewStartDate = view;
    // Debounced, so a second tap that lands before the first is handled does not open another date
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'widgetClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.swipeRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'swipeRefreshRecyclerView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalWorkActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.tvEndDate = null;
    target.swipeRefreshRecyclerView = null;

    // Removing the listeners drops the references they captured to the activity.
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
  }
}
