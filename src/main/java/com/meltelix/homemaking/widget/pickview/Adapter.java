package com.meltelix.homemaking.widget.pickview;

import java.util.List;

/**
 * The list of strings a WheelPicker shows, one per row.
 */
public class Adapter {
    /**
     * Kept by reference, not copied. The wheel reads it every time it measures and draws.
     */
    private final List<String> data;

    public Adapter(List<String> data) {
        this.data = data;
    }

    public int getItemCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }
}
