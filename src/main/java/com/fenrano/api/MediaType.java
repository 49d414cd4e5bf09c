/*
 * Holds a content type string exactly as given; parse only wraps it, and null in gives null out.
 */
package com.fenrano.api;

/**
 * A content type such as "application/json; charset=utf-8".
 */
public final class MediaType {
    public static final MediaType APPLICATION_OCTET_STREAM = parse("application/octet-stream");
    /**
     * An alias, the very same instance as APPLICATION_OCTET_STREAM.
     */
    public static final MediaType OCTET_STREAM = APPLICATION_OCTET_STREAM;

    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        return value == null ? null : new MediaType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
