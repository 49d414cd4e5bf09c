package com.fenrano.api;

/**
 * Context handed to a {@link JsonDeserializer}.
 */
public interface JsonContext {
}
