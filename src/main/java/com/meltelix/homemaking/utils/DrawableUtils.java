package com.meltelix.homemaking.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

/**
 * Backgrounds for dialog panels and their bottom buttons, drawn in code.
 */
public class DrawableUtils {

    public static float dpToPx(Context context, float dp) {
        // Unlike CommonUtils.dipToPx, the result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Solid fill with all four corners rounded.
     */
    public static Drawable roundedDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Fill with a 1px stroke for a button along a dialog's bottom edge. pos picks the rounded
     * corners: -1 both bottom corners (a lone button), 0 the bottom right (OK beside Cancel),
     * 1 the bottom left (Cancel).
     */
    public static Drawable strokedDrawable(float radius, int fill, int stroke, int pos) {
        // pos 0 squares the bottom-left corner and pos 1 the bottom-right. Any other value, such
        // as -1, leaves both rounded.
        float left = pos == 0 ? 0 : radius;
        float right = pos == 1 ? 0 : radius;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        // The stroke width is 1 raw pixel, not dp.
        drawable.setStroke(1, stroke);
        // Pairs of x/y radii: top-left, top-right, bottom-right, bottom-left.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, right, right, left, left});
        return drawable;
    }
}
