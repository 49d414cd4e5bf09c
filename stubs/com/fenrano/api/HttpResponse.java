// Stand-in for the vendor foundation plain HTTP result (renamed outside code): a status and the whole body text.
package com.fenrano.api;

public class HttpResponse {

    private final int status;
    private final String body;

    public HttpResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }
}
