package com.meltelix.homemaking.rxcache.strategy;

/**
 * none：no cache.
 * only memory: just only memory cache.
 * only disk: just only disk cache.
 * both:memory and disk cache.
 */
public enum CacheStrategy {
    /**
     * Order matters only if ordinals are stored elsewhere.
     */
    NONE,
    ONLY_MEMORY,
    ONLY_DISK,
    BOTH
}
