/*
 * Wheel over a list of strings that shows each item with String.valueOf and forwards the settled
 * selection to a single OnItemSelectedListener. getCurrentHour reads the selected item as an hour
 * for AskLeavingLayout, so each item must begin with an integer.
 */
package com.meltelix.homemaking.widget.pickview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public class WheelArrayPicker extends WheelPicker {
    private Adapter adapter;
    private int lastScrollPosition;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelArrayPicker(Context context) {
        this(context, null);
    }

    public WheelArrayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * A null list is skipped, which keeps the current adapter and its items.
     */
    public void initAdapter(List<String> list) {
        if (list != null) {
            adapter = new Adapter(list);
            setAdapter(adapter);
        }
    }

    @Override
    protected String getFormattedValue(Object value) {
        return String.valueOf(value);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    protected void onItemSelected(int position, Object item) {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, position, item);
        }
    }

    @Override
    protected void onItemCurrentScroll(int position, Object item) {
        if (lastScrollPosition != position) {
            lastScrollPosition = position;
        }
    }

    /**
     * Takes the text before the first ':', or the whole item if there is none: "09:00" gives 9 and
     * "17" gives 17. Text that is not an integer throws NumberFormatException. initAdapter must
     * have run with a list first.
     */
    public int getCurrentHour() {
        String value = adapter.getItem(getCurrentItemPosition()).toString();
        String hour = value.contains(":") ? value.substring(0, value.indexOf(":")) : value;
        return Integer.parseInt(hour);
    }

    public String getCurrentItem() {
        return adapter.getItem(getCurrentItemPosition()).toString();
    }

    public int getCurrentPosition() {
        return getCurrentItemPosition();
    }

    @Override
    public int getDefaultItemPosition() {
        return 0;
    }

    /**
     * Returns 0 until a list is set, so callers can test positions against it before any items
     * exist.
     */
    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelArrayPicker picker, int position, Object item);
    }
}
