/*
 * Builds a popup menu in code. The constructor creates a rounded white vertical LinearLayout
 * inside a focusable PopupWindow. The fluent setters store sizes, flags, items and the listener,
 * and each call to showAsDropDown rebuilds one TextView row per item from the stored list. The
 * size setters write straight to the popup, while the icon, dim and animation flags take effect at
 * the next showAsDropDown. Dimming lowers the alpha of the whole activity window on show, and the
 * popup's dismiss listener sets it back to 1 however the popup was closed.
 */
package com.meltelix.homemaking.widget.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu in a PopupWindow, built with fluent setters. Width, height and offsets are in dp;
 * the rows share the height evenly. With dimBackground the activity is darkened while the menu
 * shows.
 */
public class TopRightMenu {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final LinearLayout content;
    /**
     * Held by reference, so changes to the list show up at the next showAsDropDown.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * 0 means no style has been chosen; showAsDropDown then falls back according to
     * needAnimationStyle.
     */
    private int animationStyle;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        content.setBackground(background);
        // Wrap-content on both axes until setWidth or setHeight set fixed sizes.
        popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismiss, whether from a row tap or any other
                // close.
                setBackgroundAlpha(1f);
            }
        });
    }

    private int dp(float value) {
        // Converts dp to pixels, truncating the result. For example, 16 dp at density 2.0 gives 32
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public TopRightMenu setHeight(int height) {
        // The rows share this height evenly. For example, 120 dp with 3 items gives about 40 dp
        // per row.
        popupWindow.setHeight(dp(height));
        return this;
    }

    public TopRightMenu setWidth(int width) {
        popupWindow.setWidth(dp(width));
        return this;
    }

    public TopRightMenu showIcon(boolean show) {
        this.showIcon = show;
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        this.dimBackground = dim;
        return this;
    }

    /**
     * false drops the platform's default popup animation; a style given to setAnimationStyle is
     * used either way.
     */
    public TopRightMenu needAnimationStyle(boolean need) {
        this.needAnimationStyle = need;
        return this;
    }

    public TopRightMenu setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    public TopRightMenu setMenuList(List<MenuItem> items) {
        this.menuItems = items;
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    /**
     * Rebuilds the rows from the menu list and shows the popup below the anchor.
     */
    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        // Old rows are removed first, so showing the menu again never duplicates rows.
        content.removeAllViews();
        for (int i = 0; i < menuItems.size(); i++) {
            final int position = i;
            MenuItem item = menuItems.get(i);
            TextView row = new TextView(activity);
            row.setText(item.getText());
            row.setTextColor(Color.parseColor("#333333"));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            if (showIcon) {
                // An icon id of 0 leaves the row without a drawable.
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
                row.setCompoundDrawablePadding(dp(8));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first also restores the background alpha, through the dismiss
                    // listener, before the position is reported.
                    popupWindow.dismiss();
                    if (onMenuItemClickListener != null) onMenuItemClickListener.onMenuItemClick(position);
                }
            });
            // A height of 0 with weight 1 gives every row an equal share of the popup's height.
            content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        // A chosen style wins. Otherwise -1 keeps the platform's default popup animation and 0
        // turns animation off.
        popupWindow.setAnimationStyle(animationStyle != 0 ? animationStyle : needAnimationStyle ? -1 : 0);
        // The offsets are given in dp and converted here, like the sizes.
        popupWindow.showAsDropDown(anchor, dp(xoff), dp(yoff));
        if (dimBackground) {
            // Dims after the popup is shown. For example, 0.7 leaves the activity at 70 percent
            // opacity until the dismiss.
            setBackgroundAlpha(0.7f);
        }
        return this;
    }

    private void setBackgroundAlpha(float alpha) {
        // Alpha applies to the activity's whole window: 1 is fully opaque and lower values let
        // what lies behind show through.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
