package com.fenrano.api;

/**
 * The key of a bitmap cache entry: the picture's URL.
 */
public class CacheKey {
    public String key;
}
