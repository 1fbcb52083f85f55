/*
 * Common read contract for the memory and disk byte stores.
 */
package com.meltelix.homemaking.rxcache.cache;

public interface ByteCache {
    byte[] get(String key, boolean force);
}
