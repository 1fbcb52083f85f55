/*
 * Each frame draws a three-quarter arc at an angle read from the uptime clock, then asks for
 * another frame while the view is visible. No animator or progress value is stored, so the spin
 * follows the clock even when frames are skipped.
 */
package com.meltelix.homemaking.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meltelix.homemaking.R;

/**
 * Loading spinner: an arc in the theme colour that turns once a second while the view is shown.
 */
public class ProgressWheel extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        arcPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is a 40dp square. resolveSize lets an exact size from the parent, or a
        // smaller at-most size, win.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc path, so insetting by half its width keeps the whole
        // 3dp stroke inside the view.
        float inset = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        // This centres the square in a view that is not square: 100x60 gives a size of 60 and an x
        // offset of 20.
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        // The milliseconds within the current second are mapped to 0-360 degrees, so 250 ms gives
        // 90.
        float angle = SystemClock.uptimeMillis() % 1000 * 360f / 1000;
        canvas.drawArc(bounds, angle, 270, false, arcPaint);
        if (getVisibility() == VISIBLE) {
            // Only a visible wheel schedules another frame, so hiding it ends the loop until it is
            // drawn again.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
