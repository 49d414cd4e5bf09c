/*
 * An immutable HTTP request that only HttpRequestBuilder creates. The builder collects the URL,
 * method, body and headers, and build copies the header list into an unmodifiable list, so later
 * changes to the builder do not reach a request already built. newBuilder goes the other way: it
 * seeds a builder with this request's values to make an edited copy.
 */
package com.fenrano.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An HTTP request: URL, method, body and headers in the order they were added.
 */
public final class HttpRequest {
    private final String url;
    private final HttpMethod method;
    private final HttpBody body;
    private final List<RequestHeader> headers;

    private HttpRequest(HttpRequestBuilder b) {
        url = b.url;
        method = b.method;
        body = b.body;
        headers = Collections.unmodifiableList(new ArrayList<>(b.headers));
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public HttpBody getBody() {
        return body;
    }

    public List<RequestHeader> getHeaders() {
        return headers;
    }

    /**
     * The first value of the header, or null.
     */
    public String getHeader(String name) {
        // Names match case-insensitively, and when addHeader has put in duplicates, the earliest
        // one wins.
        for (RequestHeader h : headers) {
            if (h.getName().equalsIgnoreCase(name)) return h.getValue();
        }
        return null;
    }

    public HttpRequestBuilder newBuilder() {
        // Method and body are copied as a pair, so a POST body carries over into the new builder.
        HttpRequestBuilder b = new HttpRequestBuilder().setUrl(url).setMethodBody(method, body);
        b.headers.addAll(headers);
        return b;
    }

    public static final class HttpRequestBuilder {
        private String url;
        private HttpMethod method = HttpMethod.GET;
        private HttpBody body;
        private final List<RequestHeader> headers = new ArrayList<>();

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder setUrl(String url) {
            return url(url);
        }

        public HttpRequestBuilder method(HttpMethod method, HttpBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequestBuilder setMethod(HttpMethod method, HttpBody body) {
            return method(method, body);
        }

        public HttpRequestBuilder setMethodBody(HttpMethod method, HttpBody body) {
            return method(method, body);
        }

        /**
         * This also sets the body to null, dropping any body set earlier.
         */
        public HttpRequestBuilder get() {
            return method(HttpMethod.GET, null);
        }

        public HttpRequestBuilder post(HttpBody body) {
            return method(HttpMethod.POST, body);
        }

        public HttpRequestBuilder post(String url, HttpBody body) {
            return url(url).post(body);
        }

        /**
         * This always switches the method to POST, even if PUT or another method was set before.
         */
        public HttpRequestBuilder body(HttpBody body) {
            return post(body);
        }

        /**
         * Existing headers with the same name are kept, so a name can appear several times.
         */
        public HttpRequestBuilder addHeader(String name, String value) {
            headers.add(new RequestHeader(name, value));
            return this;
        }

        /**
         * Sets the header, replacing any value it had.
         */
        public HttpRequestBuilder header(String name, String value) {
            // Every case-insensitive match is removed first, which leaves exactly one header of
            // that name, added at the end of the list.
            headers.removeIf(h -> h.getName().equalsIgnoreCase(name));
            return addHeader(name, value);
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
