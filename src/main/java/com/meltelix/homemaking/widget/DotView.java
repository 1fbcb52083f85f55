package com.meltelix.homemaking.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Red unread badge. A count above 0 is written inside it ("99+" past 99); 0 leaves a plain dot.
 * Its height always equals its width, so a parent may give it a height of 0.
 */
public class DotView extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int unReadCount;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.parseColor("#FF3B30"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setUnReadCount(int count) {
        unReadCount = count;
        // requestLayout, because the width depends on the text: "9" and "99+" measure differently.
        requestLayout();
        invalidate();
    }

    private String getText() {
        return unReadCount > 99 ? "99+" : String.valueOf(unReadCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent (or the text when unspecified); the height copies it.
        int textWidth = unReadCount > 0 ? (int) (textPaint.measureText(getText()) + textPaint.getTextSize() / 2) : 0;
        // Half the text size is padding around the digits. With a count of 0 the wanted width is
        // 0, so the plain dot shows only when the parent fixes the width.
        int width = resolveSize(textWidth, widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the smaller side, because a parent may force a height that differs from the width.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, dotPaint);
        if (unReadCount > 0) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the digits vertically on the middle
            // of the view.
            canvas.drawText(getText(), getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
