/*
 * Butter Knife binding for MessageInfoActivity: the constructor looks up six TextViews in the
 * source view by id and stores them in the activity's fields, and unbind sets them back to null.
 * findRequiredViewAsType fails if a view is missing or has another type, naming the field in its
 * message.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

public class MessageInfoActivity_ViewBinding implements Unbinder {
  private MessageInfoActivity target;

  @UiThread
  public MessageInfoActivity_ViewBinding(MessageInfoActivity target, View source) {
    this.target = target;

    target.txtTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'txtTip'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'txtContent'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'txtTime'", TextView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'txtNickname'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'txtRemark'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'txtType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInfoActivity target = this.target;
    // target doubles as the bound flag and is cleared before the fields, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTip = null;
    target.txtContent = null;
    target.txtTime = null;
    target.txtNickname = null;
    target.txtRemark = null;
    target.txtType = null;
  }
}
