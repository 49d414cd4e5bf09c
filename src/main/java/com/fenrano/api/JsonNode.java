package com.fenrano.api;

/**
 * A JSON value as the DateTypeAdapter family sees it.
 */
public abstract class JsonNode {
    public abstract String getAsString();
}
