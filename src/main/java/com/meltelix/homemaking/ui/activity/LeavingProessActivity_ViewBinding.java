/*
 * Fills LeavingProessActivity's six TextView fields from the inflated layout and clears them again
 * on unbind. No listeners are set, so unbind only nulls the fields.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

/**
 * Binds LeavingProessActivity's six TextViews by id; each lookup throws if the view is missing or
 * of the wrong type.
 */
public class LeavingProessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private LeavingProessActivity target;

  @UiThread
  public LeavingProessActivity_ViewBinding(LeavingProessActivity target, View source) {
    this.target = target;

    // The first missing or mistyped id throws out of the constructor, which leaves the fields
    // after it unset.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTakeTime = Utils.findRequiredViewAsType(source, R.id.tv_take_time, "field 'tvTakeTime'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvSwapUser = Utils.findRequiredViewAsType(source, R.id.tv_swap_user, "field 'tvSwapUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeavingProessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use these fields, since they are null.
    target.tvStatus = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvTakeTime = null;
    target.tvReason = null;
    target.tvSwapUser = null;
  }
}
