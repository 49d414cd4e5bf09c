package com.fenrano.api;

/**
 * The navigation engine's keyed cache, of which NavigationManager hands entries on unread.
 */
public final class NaviCache {
    private NaviCache() {
    }

    public static class CacheEntry {
    }
}
