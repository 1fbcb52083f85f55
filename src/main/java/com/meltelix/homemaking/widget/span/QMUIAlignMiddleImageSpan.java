package com.meltelix.homemaking.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that can centre its drawable on the middle of the text line (ALIGN_MIDDLE), and can
 * take a width of a given number of characters so the text beside it keeps its spacing.
 */
public class QMUIAlignMiddleImageSpan extends ImageSpan {
    /**
     * Not one of DynamicDrawableSpan's alignments: the constructor passes ALIGN_BOTTOM to the
     * superclass in its place and records the choice in middle.
     */
    public static final int ALIGN_MIDDLE = -100;

    /**
     * Span width as a multiple of one Chinese character's width; 0 or less uses the drawable's
     * own width.
     */
    private final float fontWidthMultiple;
    private final boolean middle;

    public QMUIAlignMiddleImageSpan(Drawable drawable, int verticalAlignment, float fontWidthMultiple) {
        super(drawable, verticalAlignment == ALIGN_MIDDLE ? ALIGN_BOTTOM : verticalAlignment);
        this.fontWidthMultiple = fontWidthMultiple;
        this.middle = verticalAlignment == ALIGN_MIDDLE;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // In middle mode fm is kept from the superclass so the drawable's height can't enlarge the
        // line.
        int size = super.getSize(paint, text, start, end, middle ? null : fm);
        if (middle && fm != null) {
            // The line keeps the text's own height; the drawable is centred within it.
            paint.getFontMetricsInt(fm);
        }
        if (fontWidthMultiple > 0) {
            // Never narrower than the drawable: a multiple of 1.5 at 20px per character gives
            // 30px, unless the drawable is wider.
            size = Math.max(size, (int) (paint.measureText("子") * fontWidthMultiple));
        }
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!middle) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Middle of the text: baseline y plus the centre between ascent and descent.
        int centerY = y + (metrics.ascent + metrics.descent) / 2;
        // Centres the drawable across the width getSize reports, which can be wider than the
        // drawable itself.
        float left = x + (getSize(paint, text, start, end, null) - drawable.getBounds().width()) / 2f;
        canvas.save();
        // Moving the canvas leaves the drawable's bounds as they were; restore undoes the move.
        canvas.translate(left, centerY - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
