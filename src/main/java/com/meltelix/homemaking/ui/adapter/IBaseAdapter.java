/*
 * Declares a single lookup of the type-O item at a given position.
 */
package com.meltelix.homemaking.ui.adapter;

public interface IBaseAdapter<O> {

    O getItem(int position);
}
