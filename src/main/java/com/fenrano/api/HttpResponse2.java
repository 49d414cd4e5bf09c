package com.fenrano.api;

import java.io.Closeable;
import java.util.List;
import java.util.Map;

/**
 * An HTTP response with its whole body read, or with an event stream to read as it arrives.
 */
public final class HttpResponse2 implements Closeable {
    private final HttpRequest request;
    private final int status;
    private final Map<String, List<String>> headers;
    private final ResponseBody entity;

    HttpResponse2(HttpRequest request, int status, Map<String, List<String>> headers, ResponseBody entity) {
        this.request = request;
        this.status = status;
        this.headers = headers;
        this.entity = entity;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    /**
     * Releases a streaming body; a body held in memory has nothing left to release.
     */
    @Override
    public void close() {
        if (entity != null) entity.close();
    }

    /**
     * The first value of the header, or null.
     */
    public String getHeader(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }

    public ResponseBody getEntity() {
        return entity;
    }

    public ResponseBody getBody() {
        return entity;
    }
}
