package com.fenrano.api;

import java.io.IOException;
import java.io.InputStream;

public class ResponseBody extends HttpBody {
    /** A body still arriving (an event stream), or null when the content is held in memory. */
    private final InputStream stream;

    ResponseBody(MediaType contentType, byte[] content) {
        super(contentType, content);
        stream = null;
    }

    ResponseBody(MediaType contentType, InputStream stream) {
        super(contentType, null);
        this.stream = stream;
    }

    public MediaType getMediaType() {
        return getContentType();
    }

    @Override
    public InputStream getContent() {
        return stream != null ? stream : super.getContent();
    }

    /**
     * Releases a streaming body's connection; a body held in memory has nothing left to release.
     */
    public void close() {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
