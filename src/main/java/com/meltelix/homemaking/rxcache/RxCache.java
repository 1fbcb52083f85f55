/*
 * Process-wide entry point that lazily builds one CacheManager from the Application given to init,
 * then forwards put, get and contains to it. The builder is kept between calls, so a later
 * setCacheMode builds a new manager from that same builder with the new mode.
 */
package com.meltelix.homemaking.rxcache;

import android.app.Application;

import com.meltelix.homemaking.rxcache.data.ValueHolder;
import com.meltelix.homemaking.rxcache.strategy.CacheStrategy;
import com.meltelix.homemaking.rxcache.cache.CacheManager;
import com.meltelix.homemaking.rxcache.util.RxCacheUtils;

import io.reactivex.Observable;

public class RxCache {
    private static RxCache instance;
    private static Application application;

    /**
     * init must run before getBuilder first runs, because the builder is created once with
     * whatever application holds at that moment.
     */
    public static void init(Application app) {
        application = RxCacheUtils.checkNotNull(app, "context is null.");
    }

    public static RxCache getInstance() {
        if (instance == null) {
            synchronized (RxCache.class) {
                if (instance == null) {
                    instance = new RxCache();
                }
            }
        }
        return instance;
    }

    private RxCache() {
    }

    private CacheManager cacheManager;
    private CacheManager.Builder builder;

    /**
     * Each call builds a fresh manager and replaces the current one.
     */
    public RxCache setCacheMode(CacheStrategy mode) {
        cacheManager = getBuilder().cacheMode(mode).build();
        return this;
    }

    private CacheManager.Builder getBuilder() {
        if (builder == null) {
            builder = new CacheManager.Builder(application);
        }
        return builder;
    }

    private CacheManager getCacheManager() {
        if (cacheManager == null) {
            cacheManager = getBuilder().build();
        }
        return cacheManager;
    }

    /**
     * Passes -1L as the lifetime; CacheManager decides what that value means.
     */
    public <T> Observable<Boolean> put(String key, T data) {
        return getCacheManager().put(data, key, -1L);
    }

    public <T> Observable<ValueHolder<T>> get(String key, boolean force, Class<T> clazz) {
        return getCacheManager().get(key, force, clazz);
    }

    public Observable<Boolean> contains(String key) {
        return getCacheManager().contains(key);
    }


}
