/*
 * Immutable name and value pair for one request header; both are fixed at construction and are not
 * checked, so either may be null.
 */
package com.fenrano.api;

public final class RequestHeader {
    private final String name;
    private final String value;

    public RequestHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
