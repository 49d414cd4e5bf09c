/*
 * Holds one cached result and the epoch second at which it was stored.
 */
package com.fenrano.api;

public class  CacheEntry {
    long timestamp;
    Object value;

    CacheEntry(long timestamp, Object value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
