package com.fenrano.api;

public class ResponseBody extends HttpBody {
    ResponseBody(MediaType contentType, byte[] content) {
        super(contentType, content);
    }

    public MediaType getMediaType() {
        return getContentType();
    }
}
