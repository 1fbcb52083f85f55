package jsc.kit.component.swiperecyclerview;

import android.view.View;

/**
 * Stand-in for JSCKit's list click callback: a plain row click, and a click on a part of the row
 * with two numbers whose meaning each adapter picks (an action code and a sub position, say).
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, T item);

    void onItemClick(View view, T item, int adapterPosition, int viewPosition);
}
