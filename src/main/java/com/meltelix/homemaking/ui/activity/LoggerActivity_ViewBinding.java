/*
 * Connects LoggerActivity to its layout. Four fields are filled from the root view. Thirteen
 * clickable views, ten index rows plus the comfrin, cancel and submit buttons, all feed the one
 * onClick method, which has to tell them apart by view id. Each clickable view is kept in its own
 * field only so that unbind can detach its listener later. The constructor needs every id present
 * in the layout, and unbind may be called once.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

/**
 * Binds LoggerActivity's drawer, remark and submit row, and sends the ten index rows and the
 * three buttons to onClick.
 */
public class LoggerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private LoggerActivity target;

  /**
   * Kept so unbind can clear this row's listener; rows 2 to 10 below follow the same pattern.
   */
  private View viewLayoutIndex1;

  private View viewLayoutIndex2;

  private View viewLayoutIndex3;

  private View viewLayoutIndex4;

  private View viewLayoutIndex5;

  private View viewLayoutIndex6;

  private View viewLayoutIndex7;

  private View viewLayoutIndex8;

  private View viewLayoutIndex9;

  private View viewLayoutIndex10;

  /**
   * The three button views are kept for the same reason as the rows.
   */
  private View viewBtnComfrin;

  private View viewBtnCancel;

  private View viewBtnSubmit;

  /**
   * Runs on the UI thread with the inflated content view as source; every lookup happens here,
   * once.
   */
  @UiThread
  public LoggerActivity_ViewBinding(final LoggerActivity target, View source) {
    this.target = target;

    View view;
    // The four plain fields are bound first, so a missing id among them throws before any listener
    // is set.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submit_layout, "field 'submitLayout'", LinearLayout.class);
    // The index rows bind no activity field; only their clicks matter, so each view lives only in
    // its private field here.
    view = Utils.findRequiredView(source, R.id.layout_index1, "method 'onClick'");
    viewLayoutIndex1 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Rows 2 to 10 repeat row 1's wiring with their own ids, and every one of them calls the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.layout_index2, "method 'onClick'");
    viewLayoutIndex2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_index3, "method 'onClick'");
    viewLayoutIndex3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_index4, "method 'onClick'");
    viewLayoutIndex4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_index5, "method 'onClick'");
    viewLayoutIndex5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_index6, "method 'onClick'");
    viewLayoutIndex6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_index7, "method 'onClick'");
    viewLayoutIndex7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_index8, "method 'onClick'");
    viewLayoutIndex8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_index9, "method 'onClick'");
    viewLayoutIndex9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_index10, "method 'onClick'");
    viewLayoutIndex10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three buttons go to the same onClick as the rows, so the handler has to check the id to
    // tell a button from a row.
    view = Utils.findRequiredView(source, R.id.btn_comfrin, "method 'onClick'");
    viewBtnComfrin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Each step undoes a constructor step: the fields are set to null, then every listener is
   * removed and its view reference dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoggerActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners; both steps run only on the first unbind.
    target.etRemark = null;
    target.contentLayout = null;
    target.mDrawerLayout = null;
    target.submitLayout = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // captured as target.
    viewLayoutIndex1.setOnClickListener(null);
    viewLayoutIndex1 = null;
    viewLayoutIndex2.setOnClickListener(null);
    viewLayoutIndex2 = null;
    viewLayoutIndex3.setOnClickListener(null);
    viewLayoutIndex3 = null;
    viewLayoutIndex4.setOnClickListener(null);
    viewLayoutIndex4 = null;
    viewLayoutIndex5.setOnClickListener(null);
    viewLayoutIndex5 = null;
    viewLayoutIndex6.setOnClickListener(null);
    viewLayoutIndex6 = null;
    viewLayoutIndex7.setOnClickListener(null);
    viewLayoutIndex7 = null;
    viewLayoutIndex8.setOnClickListener(null);
    viewLayoutIndex8 = null;
    viewLayoutIndex9.setOnClickListener(null);
    viewLayoutIndex9 = null;
    viewLayoutIndex10.setOnClickListener(null);
    viewLayoutIndex10 = null;
    viewBtnComfrin.setOnClickListener(null);
    viewBtnComfrin = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
