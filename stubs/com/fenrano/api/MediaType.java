// Stand-in for the vendor foundation media type (renamed outside code): a parsed Content-Type value.
package com.fenrano.api;

public final class MediaType {

    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        return value == null ? null : new MediaType(value.trim());
    }

    @Override
    public String toString() {
        return value;
    }
}
