/*
 * Butter Knife view binding for ServeringActivity: the constructor looks up each view, fills the
 * activity's fields and photoViews, and routes clicks to widgetClick, while unbind clears all of
 * it once.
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
 * Binds ServeringActivity's work texts, comment, six photo slots and submit button; each lookup
 * throws if the view is missing from the layout.
 */
public class ServeringActivity_ViewBinding implements Unbinder {
  /**
   * This order fixes the slot index: PHOTO_IDS[i] goes into photoViews[i], which ServeringActivity
   * treats as clock-out order.
   */
  private static final int[] PHOTO_IDS = {R.id.iv_before_kitchen, R.id.iv_before_parlour,
      R.id.iv_before_toilet, R.id.iv_after_kitchen, R.id.iv_after_parlour, R.id.iv_after_toilet};

  private ServeringActivity target;

  private View viewSubmit;

  @UiThread
  public ServeringActivity_ViewBinding(final ServeringActivity target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // One debouncing listener is shared by all seven views; widgetClick tells them apart by id and
    // identity.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    };
    for (int i = 0; i < PHOTO_IDS.length; i++) {
      // The view must be found before castView checks that it is an ImageView; either step throws,
      // naming the field.
      view = Utils.findRequiredView(source, PHOTO_IDS[i], "field 'photoViews' and method 'widgetClick'");
      target.photoViews[i] = Utils.castView(view, PHOTO_IDS[i], "field 'photoViews'", ImageView.class);
      view.setOnClickListener(listener);
    }
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'widgetClick'");
    viewSubmit = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServeringActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvAddress = null;
    target.etComment = null;
    for (int i = 0; i < target.photoViews.length; i++) {
      // Listeners are removed before the reference is dropped, so the views no longer call into
      // the activity.
      target.photoViews[i].setOnClickListener(null);
      target.photoViews[i] = null;
    }

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
