/*
 * Wires a ComplaintActivity to its layout. The constructor looks up each view in source, fills the
 * activity's fields, and gives three views a debouncing listener that forwards to onWidgetClick.
 * unbind clears the fields and detaches those listeners, and may run only once.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

/**
 * Binds ComplaintActivity's appeal form; the photo, clear and submit views send their clicks to
 * onWidgetClick.
 */
public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * Kept so unbind can remove the listeners; the submit view has no activity field, so
   * viewBtnSubmit is its only reference here.
   */
  private View viewIvComment;

  private View viewIvClear;

  private View viewBtnSubmit;

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // The view is first found as a plain View for the click, then cast to ImageView for the field,
    // so one lookup serves both; the cast throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'imageView' and method 'onWidgetClick'");
    target.imageView = Utils.castView(view, R.id.iv_comment, "field 'imageView'", ImageView.class);
    viewIvComment = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onWidgetClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClick(v);
      }
    });
    // ivLayout stays a plain View, so any view type at this id is accepted.
    target.ivLayout = Utils.findRequiredView(source, R.id.iv_layout, "field 'ivLayout'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'tvLabel'", TextView.class);
    target.tvWorkDate = Utils.findRequiredViewAsType(source, R.id.txt_work_date, "field 'tvWorkDate'", TextView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.txt_work_time, "field 'tvWorkTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onWidgetClick'");
    viewBtnSubmit = view;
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
    ComplaintActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call hits the null check rather than
    // touching views already released.
    this.target = null;

    target.etReason = null;
    target.imageView = null;
    target.ivClear = null;
    target.ivLayout = null;
    target.tvTips = null;
    target.tvLabel = null;
    target.tvWorkDate = null;
    target.tvWorkTime = null;

    // Detaching each listener ends the forwarding to onWidgetClick, so a late tap cannot reach the
    // unbound activity.
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
