/*
 * Wraps one Gson instance whose field naming reads the JsonKey annotation at runtime. Every
 * toJson, serialize, format, fromJson and a call goes through that instance, so all of them share
 * the same naming.
 */
package com.fenrano.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON object mapping on Gson. Fields are named by their {@link JsonKey}, else by their own name.
 */
public class JsonConverter {
    private final Gson gson;

    public JsonConverter() {
        this(new GsonBuilder());
    }

    /**
     * A preset GsonBuilder keeps its other settings, but the naming strategy set here replaces any
     * strategy it already had.
     */
    JsonConverter(GsonBuilder builder) {
        gson = builder.setFieldNamingStrategy(field -> {
            JsonKey key = field.getAnnotation(JsonKey.class);
            return key != null ? key.value() : field.getName();
        }).create();
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    public String serialize(Object src) {
        return toJson(src);
    }

    public String format(Object src) {
        return toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T a(String json, Class<T> classOfT) {
        return fromJson(json, classOfT);
    }
}
