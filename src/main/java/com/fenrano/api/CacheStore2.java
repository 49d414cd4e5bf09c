package com.fenrano.api;

/**
 * 用来操作cache内容的接口
 */
public interface CacheStore2 {

    /**
     * 从缓存中加载内容
     */
    byte[] loadCache(String cacheKey) throws Exception;

    /**
     * 存放缓存内容
     */
    byte[] saveCache(String cacheKey, byte[] cache) throws Exception;
}
