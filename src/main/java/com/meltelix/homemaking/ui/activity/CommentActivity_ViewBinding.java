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
 * Binds CommentActivity's input and sends the submit button's clicks to onWidgetClick.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View viewBtnSubmit;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // et_comment must be an EditText in the layout, or binding throws at creation.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // The button has no field. The saved view exists only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onWidgetClick'");
    viewBtnSubmit = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler here is onWidgetClick. Renaming it in the activity means changing this call.
        target.onWidgetClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etComment = null;

    // Listeners are cleared so the views stop holding the activity.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
