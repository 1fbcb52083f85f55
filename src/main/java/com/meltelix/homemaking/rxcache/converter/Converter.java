/*
 * Turns CacheData into bytes and back; fromBytes is given the payload type so it can rebuild T.
 */
package com.meltelix.homemaking.rxcache.converter;

import com.meltelix.homemaking.rxcache.data.CacheData;

import java.lang.reflect.Type;

public interface Converter<T> {
    byte[] toBytes(CacheData<T> data) ;
    CacheData<T> fromBytes(byte[] data, Type type);
}
