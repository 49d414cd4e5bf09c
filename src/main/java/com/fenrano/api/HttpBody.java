/*
 * Holds a body fully in memory, with its content type. The static create methods build RequestBody
 * instances, and the String form encodes the text as UTF-8. getContent opens a fresh stream over
 * the same bytes on each call, so the body can be read more than once.
 */
package com.fenrano.api;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A body held in memory, with its content type.
 */
public abstract class HttpBody {
    private final MediaType contentType;
    private final byte[] content;

    protected HttpBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        // A null content becomes an empty array, so getContentLength gives 0 and getContent an
        // empty stream instead of failing.
        this.content = content != null ? content : new byte[0];
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return new RequestBody(contentType, content);
    }

    public static RequestBody create(MediaType contentType, String content) {
        return create(contentType, content.getBytes(StandardCharsets.UTF_8));
    }

    public MediaType getContentType() {
        return contentType;
    }

    public long getContentLength() {
        return content.length;
    }

    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }

    byte[] bytes() {
        return content;
    }
}
