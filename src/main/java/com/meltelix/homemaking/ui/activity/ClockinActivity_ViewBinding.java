/*
 * Wires a ClockinActivity to its layout. The constructor looks up each view in source, stores it
 * in the activity's fields, and gives three views a debouncing listener that forwards to onClick;
 * unbind reverses both steps. The activity's fields stay null until the constructor has run, and
 * are null again after unbind.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.meltelix.homemaking.R;
import com.meltelix.homemaking.widget.CountdownTextView;

/**
 * Binds ClockinActivity's map, job details and clock-in button, and sends the three clickable
 * views to onClick.
 */
public class ClockinActivity_ViewBinding implements Unbinder {
  private ClockinActivity target;

  /**
   * Click views are kept here, either alongside or instead of an activity field, so unbind can
   * detach their listeners after the activity's fields are cleared.
   */
  private View viewBtnSubmit;

  private View viewIvLocate;

  private View viewBtnCall;

  @UiThread
  public ClockinActivity_ViewBinding(final ClockinActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source or the view has another type,
    // and the message names the field.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.themeLayout = Utils.findRequiredView(source, R.id.ll_theme, "field 'themeLayout'");
    target.themeLine = Utils.findRequiredView(source, R.id.line_theme, "field 'themeLine'");
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    // One lookup serves two bindings: the same view becomes the btnSubmit field and the onClick
    // target, and the message names both.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = view;
    viewBtnSubmit = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.remarkLayout = Utils.findRequiredView(source, R.id.remark_layout, "field 'remarkLayout'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvMyLocation'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'tvSubmit'", CountdownTextView.class);
    target.ivLabel = Utils.findRequiredView(source, R.id.iv_label, "field 'ivLabel'");
    target.tvSgin = Utils.findRequiredViewAsType(source, R.id.tv_sgin, "field 'tvSgin'", TextView.class);
    // The locate and call views only forward clicks and have no activity field, so these binding
    // fields are their only references here.
    view = Utils.findRequiredView(source, R.id.iv_locate, "method 'onClick'");
    viewIvLocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    viewBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockinActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.mMapView = null;
    target.themeLayout = null;
    target.themeLine = null;
    target.tvTheme = null;
    target.btnSubmit = null;
    target.remarkLayout = null;
    target.tvUserName = null;
    target.tvMyLocation = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvRemark = null;
    target.tvSubmit = null;
    target.ivLabel = null;
    target.tvSgin = null;

    // Detaching the listeners stops clicks from reaching the activity once the bindings are gone.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvLocate.setOnClickListener(null);
    viewIvLocate = null;
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
  }
}
