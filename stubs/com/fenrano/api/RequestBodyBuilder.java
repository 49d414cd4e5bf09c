// Stand-in for the vendor foundation request body factory (renamed outside code).
package com.fenrano.api;

import java.nio.charset.StandardCharsets;

public final class RequestBodyBuilder {

    private RequestBodyBuilder() {
    }

    public static HttpBody create(MediaType mediaType, String content) {
        return new HttpBody(mediaType, content.getBytes(StandardCharsets.UTF_8));
    }

    public static HttpBody newInstance(MediaType mediaType, String content) {
        return create(mediaType, content);
    }
}
