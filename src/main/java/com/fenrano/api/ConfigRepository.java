/*
 * Returns config switches from ApolloConfigSource, optionally through a static map shared by all
 * instances, and passes each key once per instance to an optional logger. getConfig(key) reads and
 * fills the map; the other two getters skip it and always fetch.
 */
package com.fenrano.api;

import android.text.TextUtils;

import java.util.HashMap;

public class ConfigRepository {
    private ConfigLogger logger;
    public void setLogger(ConfigLogger logger) {
        this.logger = logger;
    }

    public interface ConfigLogger {
        void log(String key, String value);
    }

    private static final ConfigSource DEFAULT_SOURCE = new ApolloConfigSource();
    private HashMap<String, Boolean> loggedKeys = new HashMap<>();
    private static HashMap<String, ApolloSwitch> cache = null;

    public ApolloSwitch getConfig(String key) {
        return resolveConfig(key, false, true);
    }

    public ApolloSwitch getConfigNoCache(String key) {
        return getConfig(key, false);
    }

    public ApolloSwitch getConfig(String key, boolean refreshCache) {
        return resolveConfig(key, refreshCache, false);
    }

    /**
     * A null result is stored but still reads as a miss, so that key is fetched again on every
     * cached lookup.
     */
    private ApolloSwitch resolveConfig(String key, boolean refreshCache, boolean useMemoryCache) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        ApolloSwitch result = null;
        String source = "";
        if (useMemoryCache) {
            result = cache.get(key);
            source = "[cache]";
        }
        if (result == null) {
            result = DEFAULT_SOURCE.getConfig(key, refreshCache);
            source = "[apollo]";
            if (useMemoryCache) {
                cache.put(key, result);
            }
        }

        // The tag is "[cache]" only on a map hit, and a fetch sets "[apollo]"; empty keys and null
        // results are never logged.
        if (logger != null && result != null) {
            if (!TextUtils.isEmpty(key) && loggedKeys.get(key) == null) {
                loggedKeys.put(key, true);
                logger.log(key, source + result.toJson().toString());
            }
        }
        return result;
    }
}
