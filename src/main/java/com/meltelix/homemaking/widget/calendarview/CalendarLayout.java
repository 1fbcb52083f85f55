/*
 * Every touch is seen here before the children get it. On finger down, the first CalendarView in
 * the subtree is found and the raw screen point is tested against that view's on-screen bounds; a
 * hit disables the refresh layout. Lifting or cancelling turns refresh back on. With no refresh
 * layout set, touches pass through untouched.
 */
package com.meltelix.homemaking.widget.calendarview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout holding a CalendarView. While a touch that began on the calendar lasts, the
 * given pull-to-refresh is switched off, so swiping between months never starts a refresh.
 */
public class CalendarLayout extends LinearLayout {
    private SwipeRefreshLayout refreshLayout;
    private final Rect calendarRect = new Rect();
    /**
     * These buffers are reused, so no allocation happens per touch.
     */
    private final int[] location = new int[2];

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshLayout != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                CalendarView calendarView = findCalendarView(this);
                boolean onCalendar = false;
                if (calendarView != null) {
                    calendarView.getLocationOnScreen(location);
                    // Both sides use screen coordinates, because getRawX and getRawY are
                    // screen-based and the calendar may sit at any depth in the layout.
                    calendarRect.set(location[0], location[1], location[0] + calendarView.getWidth(), location[1] + calendarView.getHeight());
                    onCalendar = calendarRect.contains((int) ev.getRawX(), (int) ev.getRawY());
                }
                refreshLayout.setEnabled(!onCalendar);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Refresh is re-enabled at the end of any gesture, whether or not the gesture
                // began on the calendar.
                refreshLayout.setEnabled(true);
            }
        }
        // The event is always dispatched onward; this layout only toggles refresh and never
        // consumes events itself.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Depth-first search that returns the first CalendarView in child order, or null when there is
     * none.
     */
    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) return (CalendarView) child;
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
