/*
 * Turns a T into a JsonNode, given its declared type and a context.
 */
package com.fenrano.api;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {
    JsonNode serialize(T src, Type typeOfSrc, SerializationContext context);
}
