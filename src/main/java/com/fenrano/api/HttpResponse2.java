package com.fenrano.api;

import java.util.List;
import java.util.Map;

/**
 * An HTTP response with its whole body read.
 */
public final class HttpResponse2 {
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
     * The body is held in memory, so there is nothing left to release.
     */
    public void close() {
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
