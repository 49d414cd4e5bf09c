// Stand-in for the vendor foundation HTTP body (renamed outside code): request bytes or a response stream.
package com.fenrano.api;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class HttpBody {

    private final MediaType mediaType;
    private final byte[] bytes;
    private final InputStream content;

    HttpBody(MediaType mediaType, byte[] bytes) {
        this.mediaType = mediaType;
        this.bytes = bytes;
        this.content = null;
    }

    HttpBody(MediaType mediaType, InputStream content) {
        this.mediaType = mediaType;
        this.bytes = null;
        this.content = content;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    byte[] getBytes() {
        return bytes;
    }

    public InputStream getContent() {
        return content != null ? content : new ByteArrayInputStream(bytes);
    }
}
