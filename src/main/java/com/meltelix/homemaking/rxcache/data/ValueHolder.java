/*
 * Mutable box for one value, which is null until setValue is called.
 */
package com.meltelix.homemaking.rxcache.data;

/**
 * value holder.
 */
public class ValueHolder<T> {
    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
