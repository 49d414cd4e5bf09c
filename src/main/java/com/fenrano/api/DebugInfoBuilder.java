package com.fenrano.api;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Builds a {@link JsonConverter}, with type adapters registered on the way.
 */
public class DebugInfoBuilder {
    private final GsonBuilder builder = new GsonBuilder();

    public DebugInfoBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        builder.registerTypeAdapter(type, typeAdapter);
        return this;
    }

    public DebugInfoBuilder configure() {
        return this;
    }

    public DebugInfoBuilder init() {
        return this;
    }

    public JsonConverter create() {
        return new JsonConverter(builder);
    }

    public JsonConverter build() {
        return create();
    }
}
