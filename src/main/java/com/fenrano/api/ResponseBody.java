package com.fenrano.api;

public class ResponseBody extends HttpBody {
    ResponseBody(MediaType contentType, byte[] content) {
        super(contentType, content);
    }

    public MediaType getMediaType() {
        return getContentType();
    }

    /**
     * The content is held in memory, so there is nothing left to release.
     */
    public void close() {
    }
}
