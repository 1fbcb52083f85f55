package com.meltelix.homemaking.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Lays a second bitmap over a first one, for example a pin over an avatar to make one map marker.
 * The result is as wide and as tall as the larger of the two; the align code places both inside
 * it: its tens digit across (1 left, 2 centre, 3 right), its units digit down (1 top, 2 centre,
 * 3 bottom). So 22 centres the second bitmap on the first.
 */
public class CompoundBitmapCreator {
    private final Bitmap first;
    private final Bitmap second;
    private final int align;

    private CompoundBitmapCreator(Builder builder) {
        first = builder.first;
        second = builder.second;
        align = builder.align;
    }

    /**
     * Returns a new bitmap; the two sources are left as they are for the caller to recycle.
     */
    public Bitmap compose() {
        int width = Math.max(first.getWidth(), second.getWidth());
        int height = Math.max(first.getHeight(), second.getHeight());
        // A new ARGB_8888 bitmap starts transparent, so the area neither source covers stays
        // clear.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The first bitmap is drawn first, so the second lies on top. Example: a 40x40 avatar and
        // a 20x30 pin with align 22 give a 40x40 result with the pin at (10, 5).
        canvas.drawBitmap(first, offset(align / 10, width, first.getWidth()), offset(align % 10, height, first.getHeight()), null);
        canvas.drawBitmap(second, offset(align / 10, width, second.getWidth()), offset(align % 10, height, second.getHeight()), null);
        return result;
    }

    private static float offset(int place, int outer, int inner) {
        if (place == 2) return (outer - inner) / 2f;
        if (place == 3) return outer - inner;
        // Any digit other than 2 or 3, including 0, places the bitmap at the start (left or top).
        return 0;
    }

    public static class Builder {
        private Bitmap first;
        private Bitmap second;
        /**
         * Default 22: both bitmaps centred both ways.
         */
        private int align = 22;

        public Builder setFirstBitmap(Bitmap first) {
            this.first = first;
            return this;
        }

        public Builder setSecondBitmap(Bitmap second) {
            this.second = second;
            return this;
        }

        public Builder setAlign(int align) {
            this.align = align;
            return this;
        }

        /**
         * compose() reads both bitmaps, so both must be set before it is called. build() does not
         * check for them.
         */
        public CompoundBitmapCreator build() {
            return new CompoundBitmapCreator(this);
        }
    }
}
