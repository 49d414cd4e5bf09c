package com.fenrano.api;

/**
 * Answers named config items, such as whether root CA pinning is on.
 */
public interface ConfigProvider {
    ConfigItem getItem(String key);

    ConfigItem getItemOrDefault(String key, boolean defaultValue);

    interface ConfigItem {
        String getName();

        ConfigValue getValueProvider();

        Integer getPriority();

        boolean allow();
    }

    interface ConfigValue {
        String getText();

        <T> T getOption(String key, T defaultValue);
    }
}
