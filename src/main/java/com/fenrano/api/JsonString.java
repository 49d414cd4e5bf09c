/*
 * A JsonNode holding one string value, which getAsString returns unchanged, null included.
 */
package com.fenrano.api;

/**
 * A JSON string value.
 */
public class JsonString extends JsonNode {
    private final String value;

    public JsonString(String value) {
        this.value = value;
    }

    @Override
    public String getAsString() {
        return value;
    }
}
