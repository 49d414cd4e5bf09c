package com.fenrano.api;

/**
 * Context handed to a {@link JsonSerializer}.
 */
public interface SerializationContext {
}
