package com.meltelix.homemaking.rxcache.cache;

import android.app.Application;

import com.meltelix.homemaking.rxcache.converter.Converter;
import com.meltelix.homemaking.rxcache.converter.GsonConverter;
import com.meltelix.homemaking.rxcache.data.CacheData;
import com.meltelix.homemaking.rxcache.data.ValueHolder;
import com.meltelix.homemaking.rxcache.strategy.CacheStrategy;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Stores values as CacheData envelopes in memory, on disk, or both, as the strategy says. Reads
 * try memory first; a value found only on disk is copied into memory. The observables do the work
 * on the thread that subscribes.
 */
public class CacheManager {
    private final MemoryCache memoryCache;
    private final DiskCache diskCache;
    @SuppressWarnings("rawtypes")
    private final Converter converter = new GsonConverter();

    private CacheManager(Builder builder) {
        // A store left null is skipped by every operation. NONE leaves both null, so put emits
        // false and get always misses.
        boolean memory = builder.strategy == CacheStrategy.ONLY_MEMORY || builder.strategy == CacheStrategy.BOTH;
        boolean disk = builder.strategy == CacheStrategy.ONLY_DISK || builder.strategy == CacheStrategy.BOTH;
        memoryCache = memory ? new MemoryCache(builder.memoryCacheSize) : null;
        diskCache = disk ? new DiskCache(builder.application, builder.diskDirName, builder.diskCacheSize) : null;
    }

    /**
     * lifetime is in milliseconds; zero or less never expires. Emits whether every store in use
     * took the value; false when the strategy is NONE.
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<Boolean> put(final T data, final String key, final long lifetime) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CacheData<T> cacheData = new CacheData<>(data, lifetime);
                // Expiry counts from this stamp. Put at t=1000 with lifetime 500, the value is
                // served up to t=1500 and is expired at any later read.
                cacheData.setTime(System.currentTimeMillis());
                // Encoded once, so memory and disk hold the same envelope bytes.
                byte[] bytes = converter.toBytes(cacheData);
                if (memoryCache == null && diskCache == null) return false;
                boolean stored = true;
                if (memoryCache != null) stored = memoryCache.put(key, bytes);
                // With &=, one failing store makes the result false even though the other took the
                // value. Nothing is rolled back.
                if (diskCache != null) stored &= diskCache.put(key, bytes);
                return stored;
            }
        });
    }

    /**
     * Emits a holder whose value is null on a miss or an expired entry (which is then removed).
     * force drops the entry from every store and reports a miss, so the caller loads afresh.
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<ValueHolder<T>> get(final String key, final boolean force, final Class<T> clazz) {
        return Observable.fromCallable(new Callable<ValueHolder<T>>() {
            @Override
            public ValueHolder<T> call() {
                ValueHolder<T> holder = new ValueHolder<>();
                byte[] bytes = null;
                if (memoryCache != null) bytes = memoryCache.get(key, force);
                // Disk is read only on a memory miss.
                if (diskCache != null && bytes == null) {
                    bytes = diskCache.get(key, force);
                    // A disk hit is copied into memory, so the next read is served from memory.
                    if (bytes != null && memoryCache != null) memoryCache.put(key, bytes);
                }
                if (bytes == null) return holder;
                // clazz is the type of the stored data, not of the CacheData envelope.
                CacheData<T> cacheData = converter.fromBytes(bytes, clazz);
                // An age exactly equal to the lifetime still counts as fresh. Only a strictly
                // greater age expires.
                if (cacheData.getLifetime() > 0 && System.currentTimeMillis() - cacheData.getTime() > cacheData.getLifetime()) {
                    // Both stores are cleared, including the memory copy that may have just been
                    // made from disk.
                    if (memoryCache != null) memoryCache.remove(key);
                    if (diskCache != null) diskCache.remove(key);
                } else {
                    holder.setValue(cacheData.getData());
                }
                return holder;
            }
        });
    }

    /**
     * True when any store in use holds the key, expired or not.
     */
    public Observable<Boolean> contains(final String key) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Short-circuits, so disk is not checked when memory already holds the key.
                return (memoryCache != null && memoryCache.contains(key))
                        || (diskCache != null && diskCache.contains(key));
            }
        });
    }

    /**
     * Defaults: both stores, 1 for the memory cache size, 50 MB on disk in the "RxCache" folder.
     */
    public static class Builder {
        private final Application application;
        private CacheStrategy strategy = CacheStrategy.BOTH;
        private int memoryCacheSize = 1;
        private int diskCacheSize = 50;
        private String diskDirName = "RxCache";

        public Builder(Application application) {
            this.application = application;
        }

        /**
         * The only setting exposed. The sizes and folder name always keep their defaults.
         */
        public Builder cacheMode(CacheStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public CacheManager build() {
            return new CacheManager(this);
        }
    }
}
