package com.fenrano.api;

/**
 * Typed parameter lookup. DefaultApolloParams falls back to def; EmptyApolloParams ignores it.
 */
public interface ApolloParams extends JsonConvertible {
    String getTestKey();

    double getDouble(String name, Double def);

    int getInt(String name, Integer def);

    String getString(String name, String def);

    <T> T getObject(String name, T def);

    /** The value of name, or def when it is missing or of another type; the form the feature flags read. */
    default <T> T getParam(String name, T def) {
        return getObject(name, def);
    }

    default <T> T getValue(String name, T def) {
        return getObject(name, def);
    }

    default <T> T getValueOrDefault(String name, T def) {
        return getObject(name, def);
    }

    default <T> T get(String name, T def) {
        return getObject(name, def);
    }

    default int getIntValue(String name, int def) {
        return getInt(name, def);
    }
}
