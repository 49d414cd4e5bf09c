/*
 * Static factories for request bodies: every one delegates to HttpBody.create, and the overloads
 * that take the content type as text first turn it into a MediaType with MediaType.parse.
 */
package com.fenrano.api;

/**
 * Request bodies from a content type given as text or as a MediaType.
 */
public final class RequestBodyBuilder {
    private RequestBodyBuilder() {
    }

    public static RequestBody create(String contentType, byte[] content) {
        return HttpBody.create(MediaType.parse(contentType), content);
    }

    public static RequestBody create(String contentType, String content) {
        return HttpBody.create(MediaType.parse(contentType), content);
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return HttpBody.create(contentType, content);
    }

    public static RequestBody create(MediaType contentType, String content) {
        return HttpBody.create(contentType, content);
    }

    /**
     * Gives the same result as create with a MediaType and string content, since both make the
     * same single HttpBody.create call.
     */
    public static RequestBody newInstance(MediaType contentType, String content) {
        return HttpBody.create(contentType, content);
    }
}
