/*
 * Wires AskLeavingActivity to its layout: the constructor looks up each bound view by id, stores
 * it in the activity's fields, and routes clicks on five views to onWidgetClick, while unbind
 * undoes both. The five clickable views are kept in fields here so that unbind can remove their
 * listeners.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

public class AskLeavingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as used up.
   */
  private AskLeavingActivity target;

  private View viewClear;

  private View viewStartTime;

  private View viewEndTime;

  private View viewSubmit;

  private View viewOther;

  @UiThread
  public AskLeavingActivity_ViewBinding(final AskLeavingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submit_layout, "field 'submitLayout'", LinearLayout.class);
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'txtStart'", TextView.class);
    target.txtEnd = Utils.findRequiredViewAsType(source, R.id.et_end_time, "field 'txtEnd'", TextView.class);
    target.txtTake = Utils.findRequiredViewAsType(source, R.id.txt_times, "field 'txtTake'", TextView.class);
    target.txtOtherName = Utils.findRequiredViewAsType(source, R.id.txt_names, "field 'txtOtherName'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // The clear icon is both a bound field and a click target, so it is looked up once and cast,
    // and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onWidgetClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable has run on the
    // main thread, so rapid repeat taps do not call onWidgetClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_time, "method 'onWidgetClick'");
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_end_time, "method 'onWidgetClick'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onWidgetClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other, "method 'onWidgetClick'");
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskLeavingActivity target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.submitLayout = null;
    target.txtStart = null;
    target.txtEnd = null;
    target.txtTake = null;
    target.txtOtherName = null;
    target.etReason = null;
    target.ivClear = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
  }
}
