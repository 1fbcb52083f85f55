package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

/**
 * Binds AboutActivity's version and build-time labels; each lookup throws if the view is
 * missing or of the wrong type.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Both ids must be in the layout the source view comes from, or construction throws.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCompileTime = Utils.findRequiredViewAsType(source, R.id.tv_compile_time, "field 'tvCompileTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity holds no views once unbound.
    target.tvVersion = null;
    target.tvCompileTime = null;
  }
}
