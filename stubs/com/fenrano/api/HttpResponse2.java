// Stand-in for the vendor foundation HTTP RPC response (renamed outside code), over an OkHttp response.
package com.fenrano.api;

import java.io.Closeable;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpResponse2 implements Closeable {

    private final Response response;

    HttpResponse2(Response response) {
        this.response = response;
    }

    public int getStatus() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String getHeader(String name) {
        return response.header(name);
    }

    public HttpBody getEntity() {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        okhttp3.MediaType type = body.contentType();
        return new HttpBody(type == null ? null : MediaType.parse(type.toString()), body.byteStream());
    }

    @Override
    public void close() {
        response.close();
    }
}
