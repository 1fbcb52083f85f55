/*
 * Fills ModifyPasswordActivity's old, new and repeated password inputs, the TextInputLayout named
 * for each of them, and the submit button, and routes the button's taps to widgetClick. unbind
 * nulls all seven fields and removes the listener, and may run only once.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

/**
 * Binds ModifyPasswordActivity's three inputs with their layouts and sends the submit button's
 * clicks to widgetClick.
 */
public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which guards against a second call.
   */
  private ModifyPasswordActivity target;

  private View viewBtnSubmit;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each TextInputLayout is bound right before its matching EditText; a missing or mistyped id
    // throws and stops binding at that point.
    target.tiyOldPassword = Utils.findRequiredViewAsType(source, R.id.tiy_old_password, "field 'tiyOldPassword'", TextInputLayout.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.tiyNewPassword = Utils.findRequiredViewAsType(source, R.id.tiy_new_password, "field 'tiyNewPassword'", TextInputLayout.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.tiyNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.tiy_new_password_again, "field 'tiyNewPasswordAgain'", TextInputLayout.class);
    target.etNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_new_password_again, "field 'etNewPasswordAgain'", EditText.class);
    // Unlike the inputs, the button is both a field and a click target, so it is looked up once as
    // a plain View and then cast.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'widgetClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // The same view is kept here so unbind can still clear its listener after the field is nulled.
    viewBtnSubmit = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiyOldPassword = null;
    target.etOldPassword = null;
    target.tiyNewPassword = null;
    target.etNewPassword = null;
    target.tiyNewPasswordAgain = null;
    target.etNewPasswordAgain = null;
    // The activity's button field is cleared here, and the listener is removed below through the
    // separately kept view.
    target.btnSubmit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
