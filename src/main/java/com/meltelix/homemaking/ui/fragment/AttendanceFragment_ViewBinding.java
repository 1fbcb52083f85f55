/*
 * Binds AttendanceFragment's annotated view fields and click handlers with ButterKnife. The
 * constructor looks up each required view by ID in the inflated layout, casts it and stores it in
 * the fragment, and routes taps on the right menu button and the ask-leave icon to the fragment's
 * onClick through debouncing listeners. unbind clears those fields and listeners and may run only
 * once.
 */
package com.meltelix.homemaking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.widget.ProgressWheel;
import com.meltelix.homemaking.widget.calendarview.CalendarLayout;
import com.meltelix.homemaking.widget.calendarview.CalendarView;

public class AttendanceFragment_ViewBinding implements Unbinder {
  private AttendanceFragment target;

  /**
   * Both clickable views are kept so unbind can detach their listeners; the ask-leave icon has no
   * field in the fragment.
   */
  private View viewRightMenu;

  private View viewAskLeave;

  @UiThread
  public AttendanceFragment_ViewBinding(final AttendanceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the ID is missing or the view has
    // another type, so a layout mismatch surfaces at binding time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_right_menu, "field 'btnRightMenu' and method 'onClick'");
    target.btnRightMenu = Utils.castView(view, R.id.btn_right_menu, "field 'btnRightMenu'", TextView.class);
    viewRightMenu = view;
    // The debouncing listener drops taps that come too close together, so a double tap does not
    // start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtTips1 = Utils.findRequiredViewAsType(source, R.id.txt_tips1, "field 'txtTips1'", TextView.class);
    target.txtTips2 = Utils.findRequiredViewAsType(source, R.id.txt_tips2, "field 'txtTips2'", TextView.class);
    target.txtTips3 = Utils.findRequiredViewAsType(source, R.id.txt_tips3, "field 'txtTips3'", TextView.class);
    target.pwLoading = Utils.findRequiredViewAsType(source, R.id.pw_loading, "field 'pwLoading'", ProgressWheel.class);
    target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.viewstub1, "field 'viewStub1'", ViewStub.class);
    target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.viewstub2, "field 'viewStub2'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.iv_askleave, "method 'onClick'");
    viewAskLeave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mCalendarView = null;
    target.refreshLayout = null;
    target.calendarLayout = null;
    target.btnRightMenu = null;
    target.txtTips1 = null;
    target.txtTips2 = null;
    target.txtTips3 = null;
    target.pwLoading = null;
    target.viewStub1 = null;
    target.viewStub2 = null;

    // Removing the listeners drops their references to the fragment.
    viewRightMenu.setOnClickListener(null);
    viewRightMenu = null;
    viewAskLeave.setOnClickListener(null);
    viewAskLeave = null;
  }
}
