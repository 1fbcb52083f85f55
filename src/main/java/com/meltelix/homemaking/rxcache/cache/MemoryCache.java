/*
 * In-memory byte store on an Android LruCache, keyed by the encoded caller key. When a put pushes
 * the total over the limit, the least recently used entries are evicted.
 */
package com.meltelix.homemaking.rxcache.cache;

import android.util.LruCache;

import com.meltelix.homemaking.rxcache.util.RxCacheUtils;

/**
 * LruCache sized by the bytes of its arrays, so the MB value is a byte limit.
 */
public class MemoryCache implements ByteCache {
    private LruCache<String, byte[]> lruCache;

    public MemoryCache(int memoryCacheSize) {
        if (memoryCacheSize <= 0) throw new IllegalArgumentException("memoryCacheSize must > 0.");
        // 8 gives 8 * 1024 * 1024 = 8388608 bytes. Each entry weighs its array length, so one
        // entry larger than the limit is evicted straight away.
        lruCache = new LruCache<String, byte[]>(memoryCacheSize * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
    }

    public boolean put(String key, byte[] data) {
        RxCacheUtils.checkNotNull(key, "key is null or empty.");
        key = RxCacheUtils.encodeKey(key);
        if (lruCache == null) return false;
        try {
            // LruCache.put throws on a null value, and the catch turns that into false.
            lruCache.put(key, data);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public byte[] get(String key, boolean force) {
        RxCacheUtils.checkNotNull(key, "key is null or empty.");
        // force evicts the entry and reports a miss; remove encodes the raw key itself.
        if (force) {
            remove(key);
            return null;
        }
        key = RxCacheUtils.encodeKey(key);
        if (lruCache == null) return null;
        try {
            return lruCache.get(key);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The lookup also marks the entry as most recently used.
     */
    public boolean contains(String key) {
        RxCacheUtils.checkNotNull(key, "key is null or empty.");
        key = RxCacheUtils.encodeKey(key);
        return lruCache.get(key) != null;
    }

    public boolean remove(String key) {
        RxCacheUtils.checkNotNull(key, "key is null or empty.");
        key = RxCacheUtils.encodeKey(key);
        if (lruCache == null) return false;
        try {
            return lruCache.remove(key) != null;
        } catch (Exception e) {
        }
        return false;
    }
}
