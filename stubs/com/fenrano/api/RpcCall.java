// Stand-in for the vendor foundation RPC call: one request through the client's interceptors and OkHttp.
package com.fenrano.api;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RpcCall {

    private final RpcClient client;
    private final HttpRequest request;
    private volatile Call okCall;
    private volatile boolean canceled;

    RpcCall(RpcClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    public HttpResponse2 execute() throws IOException {
        return proceed(0, request);
    }

    @SuppressWarnings("unchecked")
    private HttpResponse2 proceed(final int index, HttpRequest req) throws IOException {
        if (index < client.interceptors.size()) {
            final HttpRequest current = req;
            return (HttpResponse2) client.interceptors.get(index).intercept(new RpcInterceptor.RpcChain() {
                @Override
                public Object getRequest() {
                    return current;
                }

                @Override
                public Object proceed(Object next) throws IOException {
                    return RpcCall.this.proceed(index + 1, (HttpRequest) next);
                }
            });
        }
        Request.Builder builder = new Request.Builder().url(req.getUrl());
        for (Map.Entry<String, String> header : req.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        HttpBody body = req.getBody();
        RequestBody okBody = body == null ? null : RequestBody.create(
                body.getMediaType() == null ? null : okhttp3.MediaType.parse(body.getMediaType().toString()), body.getBytes());
        builder.method(req.getMethod().name(), okBody);
        Call call = client.okHttp.newCall(builder.build());
        okCall = call;
        if (canceled) {
            call.cancel();
        }
        return new HttpResponse2(call.execute());
    }

    public void cancel() {
        canceled = true;
        Call call = okCall;
        if (call != null) {
            call.cancel();
        }
    }
}
