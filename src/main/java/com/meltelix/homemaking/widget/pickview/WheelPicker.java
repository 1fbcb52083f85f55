package com.meltelix.homemaking.widget.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A vertical wheel of text rows. The row in the middle is the selected one. Dragging or flinging
 * turns the wheel, which always comes to rest on a row; subclasses format the rows and hear about
 * scrolling and selection through the hooks.
 */
public abstract class WheelPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private Adapter adapter;

    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    /**
     * Must be above 0, because getItemHeight divides by it.
     */
    private int visibleItemCount = 5;
    private boolean curved;

    /**
     * Wheel offset in pixels: 0 shows row 0 in the middle, -n * item height shows row n.
     */
    private int scrollOffset;
    /**
     * Changes only in setSelectedItemPosition and when a move settles. During a drag it still
     * holds the old row.
     */
    private int currentItemPosition;
    private float lastY;
    /**
     * True while the scroller moves the wheel towards a row that becomes selected when it stops.
     */
    private boolean settling;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /**
     * Text shown for an adapter item.
     */
    protected abstract String getFormattedValue(Object value);

    /**
     * Called when the wheel comes to rest on a row after a drag, fling or scrollTo.
     */
    protected abstract void onItemSelected(int position, Object item);

    /**
     * Called for the row under the middle while the wheel moves.
     */
    protected abstract void onItemCurrentScroll(int position, Object item);

    /**
     * Row selected when an adapter is set.
     */
    public abstract int getDefaultItemPosition();

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Each new adapter resets the selection to the default row without calling onItemSelected.
        setSelectedItemPosition(getDefaultItemPosition());
        requestLayout();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    /**
     * Jumps to the row at once, without calling onItemSelected.
     */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        settling = false;
        // With no rows, clamping gives 0.
        currentItemPosition = clampPosition(position);
        // Example: row 3 with 40 px rows gives an offset of -120.
        scrollOffset = -currentItemPosition * getItemHeight();
        invalidate();
    }

    /**
     * Turns the wheel smoothly to the row; onItemSelected follows when it stops. Asking for the
     * current row does nothing.
     */
    public void scrollTo(int position) {
        position = clampPosition(position);
        // Returns before any scroll starts, so onItemSelected is not called for the current row.
        if (position == currentItemPosition) return;
        scroller.forceFinished(true);
        // The scroller's y stands for scrollOffset. Example: from -40 to row 3 at 40 px, dy = -120
        // - (-40) = -80.
        scroller.startScroll(0, scrollOffset, 0, -position * getItemHeight() - scrollOffset);
        settling = true;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    /**
     * @param size text size in pixels
     */
    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
    }

    /**
     * A curved wheel shrinks and fades the rows away from the middle, as on a drum.
     */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Once laid out the rows share the height evenly; before that, twice the text size.
     */
    private int getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Integer division: 203 px over 5 rows gives 40 px rows, and the leftover 3 px go unused.
        return height > 0 ? height / visibleItemCount : (int) (paint.getTextSize() * 2);
    }

    private int clampPosition(int position) {
        // With no rows, min gives -1 and max lifts it to 0.
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    private int clampOffset(int offset) {
        // Keeps the wheel between the last row, at -(count - 1) * height, and row 0, at 0.
        return Math.max(-(getItemCount() - 1) * getItemHeight(), Math.min(offset, 0));
    }

    private int positionAt(int offset) {
        // Rounds to the nearest row: with 40 px rows, -50 gives row 1 (1.25) and -60 gives row 2
        // (1.5 rounds up).
        return clampPosition(Math.round(-offset / (float) getItemHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < getItemCount(); i++) {
            textWidth = Math.max(textWidth, paint.measureText(getFormattedValue(adapter.getItem(i))));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        // Uses the same 2 × text size per row as getItemHeight before layout, so an unconstrained
        // wheel keeps that row height after layout.
        int height = (int) (paint.getTextSize() * 2) * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Row height follows the view height, so the offset is rebuilt from the selected row.
        if (!settling) {
            // While settling, the scroller owns the offset; computeScroll snaps it to a row when
            // it stops.
            scrollOffset = -currentItemPosition * getItemHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the glyphs vertically on the row centre.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        // Half the visible rows plus one more, so rows entering or leaving at the edges are still
        // drawn.
        float reach = visibleItemCount / 2f * itemHeight + itemHeight;
        for (int i = 0; i < getItemCount(); i++) {
            float rowCenter = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(rowCenter - centerY);
            if (distance > reach) continue;
            // Only the row within half a row of the middle gets the selected colour.
            paint.setColor(distance < itemHeight / 2f ? selectedItemTextColor : itemTextColor);
            canvas.save();
            if (curved) {
                // Goes from 1 at the middle to 0 at reach; halfway out, cos(π/4) ≈ 0.71.
                float scale = (float) Math.cos(distance / reach * Math.PI / 2);
                canvas.scale(1f, scale, centerX, rowCenter);
                // setColor above resets the alpha for each row, so the fading does not build up
                // from row to row.
                paint.setAlpha((int) (paint.getAlpha() * scale));
            }
            canvas.drawText(getFormattedValue(adapter.getItem(i)), centerX, rowCenter + baselineShift, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemCount() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - lastY);
                // Adding the whole-pixel dy rather than the raw y carries the fractional part into
                // the next move.
                lastY += dy;
                scrollOffset = clampOffset(scrollOffset + dy);
                onItemCurrentScroll(positionAt(scrollOffset), adapter.getItem(positionAt(scrollOffset)));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the system's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                int target = scrollOffset;
                // A cancelled gesture never flings; it only snaps to the nearest row.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    // Flung without bounds only to learn where it would stop. The fling is then
                    // cancelled, and the target is clamped and aligned to a row below.
                    scroller.fling(0, scrollOffset, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    target = scroller.getFinalY();
                    scroller.forceFinished(true);
                }
                // Every move ends exactly on a row.
                target = -positionAt(clampOffset(target)) * getItemHeight();
                // 600 ms after a fling, 250 ms otherwise.
                scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, Math.abs(velocity) > minFlingVelocity ? 600 : 250);
                settling = true;
                ViewCompat.postInvalidateOnAnimation(this);
                // A new tracker is obtained on the next touch.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Skips scroller steps once a touch or setSelectedItemPosition has cleared settling.
        if (!settling) return;
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            onItemCurrentScroll(positionAt(scrollOffset), adapter.getItem(positionAt(scrollOffset)));
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            settling = false;
            currentItemPosition = positionAt(scrollOffset);
            // Rebuilt from the row, so the wheel rests exactly on it whatever rounding left in the
            // scroller's last step.
            scrollOffset = -currentItemPosition * getItemHeight();
            invalidate();
            // Called after the state is updated, so a listener reading getCurrentItemPosition sees
            // the new row.
            onItemSelected(currentItemPosition, adapter.getItem(currentItemPosition));
        }
    }
}
