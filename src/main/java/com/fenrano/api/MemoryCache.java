package com.fenrano.api;

import android.util.LruCache;

/**
 * A memory cache holding at most the given number of entries, dropping the least recently used.
 */
public class MemoryCache<K, V> extends LruCache<K, V> {

    public MemoryCache(int maxSize) {
        super(Math.max(1, maxSize));
    }

    public void clear() {
        evictAll();
    }
}
