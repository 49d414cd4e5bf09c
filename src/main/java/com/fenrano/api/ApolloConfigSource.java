/*
 * Default ConfigSource that passes each lookup straight to ApolloSdk's static methods and adds no
 * caching or logic of its own.
 */
package com.fenrano.api;

public class ApolloConfigSource implements ConfigSource {
    @Override
    public ApolloSwitch getConfigNoCache(String key) {
        return ApolloSdk.getConfigNoCache(key);
    }

    @Override
    public ApolloSwitch getConfig(String key, boolean refreshCache) {
        return ApolloSdk.getConfig(key, refreshCache);
    }
}
