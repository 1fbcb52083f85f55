package com.meltelix.homemaking.rxcache.cache;

/**
 * <p>描述：缓存接口定义</p>
 */
public interface ICache {

    /**
     * 判断缓存中是否有指定的key
     */
    boolean contains(String key);

    /**
     * 得到缓存的数据
     */
    byte[] get(String key, boolean isMemory);

    /**
     * 保存信息到缓存
     */
    boolean put(String key, byte[] value);

    /**
     * 删除某个缓存
     */
    boolean remove(String key);

    /**
     * 清空缓存
     */
    boolean clear();
}
