/*
 * One process-wide list of config providers; register appends without checking for duplicates.
 */
package com.fenrano.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered config providers;
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * Copy-on-write, so readers iterate a snapshot while register adds on another thread.
     */
    private final List<ConfigProvider> providers = new CopyOnWriteArrayList<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void register(ConfigProvider provider) {
        providers.add(provider);
    }
}
