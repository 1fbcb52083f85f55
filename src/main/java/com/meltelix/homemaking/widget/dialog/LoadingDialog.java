/*
 * Builds a small modal loading box in code: a translucent rounded square that holds a small
 * spinner, a white message line and a cancel button, stacked vertically. The constructor is
 * private, so Builder is the way to get one. build() creates the dialog, fills in the message
 * (using a string resource when the message is empty) and applies the cancel flags and listener
 * gathered by the setters.
 */
package com.meltelix.homemaking.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.utils.CommonUtils;

import jsc.kit.org.common.util.DrawableUtils;

public class LoadingDialog extends Dialog {

    /**
     * Message line, the one child kept in a field so that setMessage can change the text after the
     * dialog is built.
     */
    private TextView textView;
    private FrameLayout contentView;

    private LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every size below is a multiple of 2dp in pixels: the box is 60 × 2dp = 120dp square with
        // an 8dp corner radius, and the spinner is 36dp.
        final int dp2px = CommonUtils.dipToPx(context, 2f);
        contentView = new FrameLayout(context);
        // 0x33000000 is ARGB black at a low alpha, so the screen behind stays visible through the
        // box.
        contentView.setBackground(DrawableUtils.getPaintDrawable(0x33000000, dp2px * 4));
        setContentView(contentView, new ViewGroup.LayoutParams(dp2px * 60, dp2px * 60));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(params);
        // The column fills the box width and is centred vertically, so the spinner and the text
        // sit in the middle of the 120dp square.
        frameParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.addView(linearLayout, frameParams);
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        linearLayout.addView(progressBar, new LinearLayout.LayoutParams(dp2px * 18, dp2px * 18));
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(params);
        linearParams.topMargin = dp2px * 4;
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        linearLayout.addView(textView, linearParams);
        linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.topMargin = dp2px * 8;
        TextView cancel = new TextView(context);
        cancel.setTextColor(Color.WHITE);
        cancel.setPadding(dp2px * 12, dp2px, dp2px * 12, dp2px);
        cancel.setBackgroundResource(R.drawable.ripple_round_corner_red_r4);
        cancel.setText(R.string.button_cancel);
        linearLayout.addView(cancel, linearParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.cancel() dismisses the dialog and runs the OnCancelListener that
                // Builder.build() installs.
                cancel();
            }
        });
        // Starts as GONE, so the column lays out only the spinner and the message.
        cancel.setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        textView.setText(message);
    }

    /**
     * Collects options before the dialog exists. Both cancel flags default to true, so the back
     * key and a touch outside the box close the dialog unless they are turned off.
     */
    static public class Builder {
        Context context;
        String message;
        DialogInterface.OnCancelListener mOnCancelListener;
        boolean mCancelable = true;
        boolean mCancelableOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.mOnCancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean onTouchOutside) {
            this.mCancelableOnTouchOutside = onTouchOutside;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context);
            // A null or empty message becomes R.string.tip_wait_a_minute. The field itself is
            // overwritten, so a later build() from the same Builder keeps that text.
            message = TextUtils.isEmpty(message) ? context.getString(R.string.tip_wait_a_minute) : message;
            dialog.setMessage(message);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
            dialog.setOnCancelListener(mOnCancelListener);
            return dialog;
        }
    }
}
