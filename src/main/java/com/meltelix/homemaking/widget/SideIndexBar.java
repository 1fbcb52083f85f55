/*
 * The padded height is split into 27 equal slots, one per entry, and each entry is drawn centred
 * in its slot. A touch maps its y to a slot, and only a change of slot updates the overlay, calls
 * the listener and redraws. touchedIndex is shared by drawing and touch handling, and -1 means no
 * finger is down.
 */
package com.meltelix.homemaking.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltelix.homemaking.R;

/**
 * Vertical A-Z (and "#") index. Touching or dragging over a letter reports it to the listener and
 * shows it in the overlay TextView until the finger lifts.
 */
public class SideIndexBar extends View {
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchedIndex = -1;
    private TextView overlayTextView;
    private OnIndexTouchedChangedListener onIndexChangedListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Both setters return this so they can be chained. Either may stay unset, because the touch
     * code checks each for null.
     */
    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlayTextView = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.onIndexChangedListener = listener;
        return this;
    }

    private float getItemHeight() {
        // Float division keeps the slots exact: 540 px of content gives 20 px per slot.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            paint.setColor(i == touchedIndex ? ContextCompat.getColor(getContext(), R.color.theme_color) : Color.GRAY);
            // This is the centre of slot i. Subtracting half of ascent plus descent moves the
            // baseline so the glyph sits vertically centred there.
            float centerY = getPaddingTop() + itemHeight * (i + 0.5f);
            canvas.drawText(INDEX_ITEMS[i], getWidth() / 2f, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Finds the slot under the finger: y 95 with 10 px of top padding and 20 px slots
                // gives 85 / 20, truncated to 4, which is E.
                int index = (int) ((event.getY() - getPaddingTop()) / getItemHeight());
                // Drags above or below the bar are clamped to the first or last entry, so the
                // array index is always valid.
                index = Math.max(0, Math.min(index, INDEX_ITEMS.length - 1));
                // Moving within one slot fires nothing, so the listener hears each letter once
                // each time the finger enters it.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(INDEX_ITEMS[index]);
                    }
                    if (onIndexChangedListener != null) {
                        onIndexChangedListener.onIndexChanged(INDEX_ITEMS[index], index);
                    }
                    invalidate();
                }
                // Returning true for DOWN keeps this view receiving the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 removes the highlight and lets the next touch report the same
                // letter again.
                touchedIndex = -1;
                if (overlayTextView != null) overlayTextView.setVisibility(GONE);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String letter, int position);
    }
}
