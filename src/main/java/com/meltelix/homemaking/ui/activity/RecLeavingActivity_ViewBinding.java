/*
 * Binds RecLeavingActivity's two views in Butter Knife style. The constructor looks up each
 * required view in the source view and stores it in the activity. unbind clears those fields, and
 * a second call throws.
 */
package com.meltelix.homemaking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltelix.homemaking.R;

import jsc.kit.component.swiperecyclerview.SwipeRefreshRecyclerView;

public class RecLeavingActivity_ViewBinding implements Unbinder {
    private RecLeavingActivity activity;

    @UiThread
    public RecLeavingActivity_ViewBinding(RecLeavingActivity activity, View source) {
        this.activity = activity;
        // findRequiredView throws if the id is absent, and names the field in its message.
        activity.txtTip = Utils.findRequiredView(source, R.id.txt_tips, "field 'txtTip'");
        // Also casts the view to SwipeRefreshRecyclerView, failing if the view has another type.
        activity.swipeRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'swipeRefreshRecyclerView'", SwipeRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecLeavingActivity target = activity;
        // The activity reference is cleared on the first unbind, so a repeated call is detected
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        activity = null;

        target.txtTip = null;
        target.swipeRefreshRecyclerView = null;
    }
}
