package com.meltelix.homemaking.rxcache.mode;

/**
 * <p>描述：缓存类型</p>
 */
public enum CacheMode {
    /** 不使用缓存 */
    NONE,
    /** 内存缓存 */
    ONLY_MEMORY,
    /** 磁盘缓存 */
    ONLY_DISK,
    /** 内存缓存和磁盘缓存 */
    BOTH,
}
