/*
 * Stored envelope that pairs a payload with its lifetime. Its store time is set separately through
 * setTime and stays 0 until then.
 */
package com.meltelix.homemaking.rxcache.data;

import java.io.Serializable;

public class CacheData<T> implements Serializable {
    private long time;
    private long lifetime;
    private T data;

    public CacheData(T data, long lifetime){
        this.lifetime = lifetime;
        this.data = data;
    }

    public long getLifetime() {
        return lifetime;
    }

    public T getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
