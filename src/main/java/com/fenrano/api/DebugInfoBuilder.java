/*
 * Two independent chains share one builder: appendDeviceInfo and appendNetInfo add "key=value;"
 * segments to a text buffer that build(Map) renders, while registerTypeAdapter feeds a GsonBuilder
 * that create() and build() hand to a new JsonConverter. configure and init return this without
 * changing anything. Every method except the two terminal ones returns this, so calls can be
 * chained in any order.
 */
package com.fenrano.api;

import com.google.gson.GsonBuilder;

import android.os.Build;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Builds a {@link JsonConverter}, with type adapters registered on the way.
 */
public class DebugInfoBuilder {
    private final GsonBuilder builder = new GsonBuilder();
    private final StringBuilder info = new StringBuilder();

    public DebugInfoBuilder appendDeviceInfo() {
        info.append("device=").append(Build.MODEL).append(",android ").append(Build.VERSION.RELEASE).append(';');
        return this;
    }

    public DebugInfoBuilder appendNetInfo() {
        info.append("net=").append(AppEnv.networkType()).append(';');
        return this;
    }

    /** The appended info and the start time of each pending request, by URL. */
    public String build(Map<String, Long> requests) {
        // The map prints through its own toString. For example, after both appends, a map with one
        // entry gives "device=M,android R;net=N;requests={url=123}".
        return info + "requests=" + requests;
    }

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
