/*
 * Caches the results of methods called through a dynamic proxy and forwards cache misses to the
 * wrapped target by reflection. There is one entry per Method. An entry's age is counted in whole
 * seconds and compared with cacheExpireSeconds, which is read once from LocsdkConfig when the
 * class loads.
 */
package com.fenrano.api;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;

public class CachingInvocationHandler implements InvocationHandler {
    private static final String TAG = "jdoe";

    private Object target;
    /**
     * Keyed only by Method, so arguments take no part in the lookup.
     */
    private HashMap<Method, CacheEntry> cache;

    public static final long cacheExpireSeconds = LocsdkConfig.getInstance().getReqWifiCellCacheTime();

    public CachingInvocationHandler(Object target) {
        this.target = target;
        this.cache = new HashMap<Method, CacheEntry>();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {

        Object result = null;
        try {
            CacheEntry entry = cache.get(method);
            if (entry != null) {
                // isExpired is true while the entry is still young. With an entry stored at second
                // 1000 and a limit of 5, calls up to second 1004 get the cached value, and a call
                // at second 1005 invokes the target again.
                if (isExpired(entry.timestamp)) {
                    return entry.value;
                }
            }

            // Any exception, including one from the target, propagates to the caller and leaves the
            // cache untouched; a null return value is itself cached.
            result = method.invoke(target, args);
            entry = new CacheEntry(System.currentTimeMillis() / 1000, result);
            cache.put(method, entry);
        } catch (InvocationTargetException e) {
            // Unchecked causes are rethrown as they are. Checked ones are wrapped, because the
            // proxied interface may not declare them.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new UndeclaredThrowableException(cause);
        } catch (IllegalAccessException e) {
            throw new UndeclaredThrowableException(e);
        }

        return result;
    }

    /**
     * 缓存仍在有效期内时返回 true
     */
    private boolean isExpired(long timestamp) {
        long now = System.currentTimeMillis() / 1000;

        if (now - timestamp < cacheExpireSeconds) {
            return true;
        }

        return false;
    }

}
