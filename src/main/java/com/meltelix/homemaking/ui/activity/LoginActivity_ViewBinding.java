/*
 * Fills LoginActivity's phone and password fields and sends taps on the login button to
 * widgetClick. unbind clears the fields and the button's listener, once.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

/**
 * Binds LoginActivity's two inputs and its login button; each lookup throws if the view is missing
 * from the layout.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private LoginActivity target;

  private View viewLogin;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The button has no field in the activity; only its click is bound, so the view is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'widgetClick'");
    viewLogin = view;
    // Debounced, so a second tap that lands before the first is handled is dropped.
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
