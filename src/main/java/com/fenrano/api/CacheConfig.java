/*
 * Process-wide key-value cache whose entries count as fresh only for a fixed time after their last
 * write. The lifetime is read once from LocsdkConfig when the single instance is built. Readers
 * get the stored value while it is fresh and their own default otherwise. Expired entries are not
 * removed, only ignored, and a later setValue on the same key reuses them.
 */
package com.fenrano.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheConfig {
    private static CacheConfig instance;
    private final Map<String, Entry> entries = new ConcurrentHashMap<>();
    private final int ttlMillis;

    public static CacheConfig getInstance() {
        // Double-checked creation, so the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (CacheConfig.class) {
                if (instance == null) {
                    instance = new CacheConfig();
                }
            }
        }

        return instance;
    }

    public CacheConfig() {
        ttlMillis = LocsdkConfig.getAnrCacheTimeMillis();
    }

    public int getTtl() {
        return ttlMillis;
    }

    public boolean isFresh(String key) {
        Entry entry = entries.get(key);
        // An age equal to the lifetime still counts: with a 1000 ms lifetime, a value written at
        // 5000 is fresh through 6000 and stale from 6001.
        return entry != null && entry.isValid(ttlMillis);
    }

    public <T> T getOrDefault(String key, T defaultVal) {
        Entry entry = entries.get(key);
        // The cast is unchecked, so asking for a type other than the stored one fails with
        // ClassCastException where the caller uses the result, not here.
        return entry == null || !entry.isValid(ttlMillis) ? defaultVal : (T) entry.value;
    }

    public <T> void setValue(String key, T value) {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry();
            entries.put(key, entry);
        }

        entry.value = value;
        // Each write restarts the entry's lifetime, even when the value is unchanged.
        entry.timestamp = System.currentTimeMillis();
    }

    static class Entry<T> {
        T value;
        long timestamp = 0L;

        private Entry() {
        }

        boolean isValid(int ttl) {
            return System.currentTimeMillis() - timestamp <= ttl;
        }
    }
}
