package com.fenrano.api;

/**
 * ConfigRepository reads through this and adds its own memory cache on top.
 */
public interface ConfigSource {

    /**
     * 透传apollo config，不做缓存
     * @param key config key
     * @return ApolloSwitch
     */
    ApolloSwitch getConfigNoCache(String key);

    /**
     * 获取config
     * @param key config key
     * @return ApolloSwitch
     */
    ApolloSwitch getConfig(String key, boolean refresh);
}
