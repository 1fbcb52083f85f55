package com.meltelix.homemaking.rxcache.converter;

import com.meltelix.homemaking.rxcache.entity.RealEntity;

import java.lang.reflect.Type;

/**
 * <p>描述：缓存的编码解码器</p>
 */
public interface IConverter<T> {

    /**
     * 编码
     * @param entity 要编码的实体
     */
    byte[] encode(RealEntity<T> entity);

    /**
     * 解码
     * @param encryptData 编码后的数据
     * @param type 返回值类型
     */
    RealEntity<T> decode(byte[] encryptData, Type type);
}
