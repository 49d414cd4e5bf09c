// Stand-in for the vendor foundation HTTP request and its builder (renamed outside code).
package com.fenrano.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {

    private final String url;
    private final HttpMethod method;
    private final Map<String, String> headers;
    private final HttpBody body;

    private HttpRequest(HttpRequestBuilder builder) {
        url = builder.url;
        method = builder.method;
        headers = new LinkedHashMap<>(builder.headers);
        body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public HttpBody getBody() {
        return body;
    }

    public static class HttpRequestBuilder {
        private String url;
        private HttpMethod method = HttpMethod.GET;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private HttpBody body;

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder get() {
            return method(HttpMethod.GET, null);
        }

        public HttpRequestBuilder post(String url, HttpBody body) {
            return url(url).method(HttpMethod.POST, body);
        }

        public HttpRequestBuilder body(HttpBody body) {
            return method(HttpMethod.POST, body);
        }

        public HttpRequestBuilder method(HttpMethod method, HttpBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequestBuilder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HttpRequestBuilder addHeader(String name, String value) {
            return header(name, value);
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
