package com.fenrano.api;

import java.util.LinkedHashMap;

/**
 * One JSON object of request params, in the order they were put.
 */
public class JsonParams extends LinkedHashMap<String, Object> {
    public JsonParams putString(String key, String value) {
        put(key, value);
        return this;
    }

    public JsonParams putValue(String key, Object value) {
        put(key, value);
        return this;
    }
}
