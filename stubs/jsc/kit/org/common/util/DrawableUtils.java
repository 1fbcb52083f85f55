package jsc.kit.org.common.util;

import android.graphics.drawable.PaintDrawable;

/**
 * Stand-in for JSCKit's drawable helpers: only the rounded solid fill the loading dialog uses.
 */
public class DrawableUtils {

    public static PaintDrawable getPaintDrawable(int color, float cornerRadius) {
        PaintDrawable drawable = new PaintDrawable(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
