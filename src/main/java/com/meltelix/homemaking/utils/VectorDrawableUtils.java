package com.meltelix.homemaking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;

/**
 * Turns drawables that have no bitmap of their own, such as vectors, into bitmaps.
 */
public class VectorDrawableUtils {

    /**
     * Draws the drawable at its intrinsic size into a new bitmap, which the caller owns and
     * recycles.
     */
    public static Bitmap toBitmap(Context context, @DrawableRes int drawableId) {
        // AppCompatResources lets vector resources load on older platform versions too.
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        // The drawable must have an intrinsic size. One without it, such as a plain colour
        // reporting -1, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
