/*
 * Gson-backed Converter that writes CacheData as JSON text and reads it back as CacheData of the
 * requested payload type. fromBytes wraps that type in a hand-built ParameterizedType before
 * handing the text to Gson.
 */
package com.meltelix.homemaking.rxcache.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meltelix.homemaking.rxcache.data.CacheData;
import com.meltelix.homemaking.rxcache.util.RxCacheUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonConverter<T> implements Converter<T> {
    private Gson gson;

    public GsonConverter() {
        // "HH" is the 24-hour field, so 01:00 and 13:00 stay apart.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    @Override
    public byte[] toBytes(CacheData<T> data) {
        // getBytes here and new String in fromBytes both use the default charset, UTF-8 on
        // Android, so both directions agree.
        return gson.toJson(data).getBytes();
    }

    @Override
    public CacheData<T> fromBytes(byte[] bytes, final Type type) {
        RxCacheUtils.checkNotNull(type, "type is null.");
        // bytes must be non-null; only type is checked.
        String str = new String(bytes);
        ParameterizedType pt = parameterizedType(CacheData.class, type);
        return gson.fromJson(str, pt);

    }

    // builds CacheData<type> so Gson can restore the generic payload
    private ParameterizedType parameterizedType(final Class rawType, final Type... typeArguments) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                // null because CacheData is a top-level class with no owner type.
                return null;
            }
        };
    }
}
