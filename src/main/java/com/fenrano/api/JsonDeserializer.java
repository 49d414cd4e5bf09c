/*
 * Turns a JsonNode into a T, throwing JsonParseException on bad input.
 */
package com.fenrano.api;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
    T deserialize(JsonNode json, Type typeOfT, JsonContext context) throws JsonParseException;
}
