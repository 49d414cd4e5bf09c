/*
 * Sends HTTP requests on okhttp through a chain of interceptors. newCall wraps a request in an
 * Rpc; execute starts proceed at index 0, each interceptor gets a chain whose proceed moves on to
 * the next index with the request it passes, and past the last one send builds and runs the okhttp
 * call. enqueue runs the same execute on okhttp's dispatcher pool and reports through the
 * callback. cancel and send share the Rpc's volatile okCall and canceled fields. A builder copies
 * the client's okhttp settings and interceptor list, so building a new client leaves the source
 * client unchanged.
 */
package com.fenrano.api;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP client on okhttp: each call runs through the interceptors in the order they were added,
 * and the last link sends the request.
 */
public class RpcClient {
    /** Every client derives from this one, so they share its connection pool and threads. */
    private static final OkHttpClient SHARED = new OkHttpClient();

    private final OkHttpClient okHttp;
    private final List<RpcInterceptor<HttpRequest, HttpResponse2>> interceptors;

    public RpcClient() {
        this(SHARED, Collections.emptyList());
    }

    /**
     * The list is stored as given; both callers pass either an empty list or an unmodifiable copy,
     * so a client's chain cannot change after it is built.
     */
    private RpcClient(OkHttpClient okHttp, List<RpcInterceptor<HttpRequest, HttpResponse2>> interceptors) {
        this.okHttp = okHttp;
        this.interceptors = interceptors;
    }

    public RpcClientBuilder newBuilder() {
        return new RpcClientBuilder(this);
    }

    /**
     * A builder to set TLS options on; see SslHelper.
     */
    public RpcClientBuilder getSslBuilder() {
        return newBuilder();
    }

    public RpcCall newCall(final HttpRequest request) {
        return new Rpc(request);
    }

    private final class Rpc implements RpcCall {
        private final HttpRequest request;
        /**
         * send sets okCall on the executing thread while cancel reads it from another thread,
         * hence volatile; canceled covers a cancel that arrives before okCall exists.
         */
        private volatile okhttp3.Call okCall;
        private volatile boolean canceled;

        Rpc(HttpRequest request) {
            this.request = request;
        }

        @Override
        public HttpResponse2 execute() throws IOException {
            return proceed(0, request, this);
        }

        @Override
        public void enqueue(final RpcCallback callback) {
            // A RuntimeException from an interceptor is wrapped in an IOException so the callback
            // still gets onFailure. onSuccess runs outside the try, so an exception thrown inside
            // it is not reported as a failure.
            okHttp.dispatcher().executorService().execute(() -> {
                HttpResponse2 response;
                try {
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(request, e);
                    return;
                } catch (RuntimeException e) {
                    callback.onFailure(request, new IOException(e));
                    return;
                }
                callback.onSuccess(response);
            });
        }

        @Override
        public void cancel() {
            // The flag is set before okCall is read, and send assigns okCall before it checks the
            // flag. Whichever order the two threads run in, at least one of them sees the other's
            // write and cancels the okhttp call.
            canceled = true;
            okhttp3.Call call = okCall;
            if (call != null) call.cancel();
        }
    }

    public RpcCall newRpc(HttpRequest request) {
        return newCall(request);
    }

    private HttpResponse2 proceed(final int index, HttpRequest request, Rpc rpc) throws IOException {
        // With no interceptors, index 0 equals size 0 and execute goes straight to send. With two
        // interceptors the path is proceed(0), the first intercept, proceed(1), the second
        // intercept, proceed(2), then send.
        if (index == interceptors.size()) {
            return send(request, rpc);
        }
        return interceptors.get(index).intercept(new RpcInterceptor.RpcChain<HttpRequest, HttpResponse2>() {
            @Override
            public HttpRequest getRequest() {
                return request;
            }

            @Override
            public HttpResponse2 proceed(HttpRequest next) throws IOException {
                // Each chain holds its own index, so an interceptor that calls proceed twice sends
                // the request through the rest of the chain twice.
                return RpcClient.this.proceed(index + 1, next, rpc);
            }
        });
    }

    /**
     * Reads the whole body into memory, except a text/event-stream body, which the caller reads as it
     * arrives and releases with close.
     */
    private HttpResponse2 send(HttpRequest request, Rpc rpc) throws IOException {
        HttpBody body = request.getBody();
        okhttp3.RequestBody okBody = body == null ? null : okhttp3.RequestBody.create(
                body.getContentType() == null ? null : okhttp3.MediaType.parse(body.getContentType().toString()),
                body.bytes());
        if (okBody == null && (request.getMethod() == HttpMethod.POST || request.getMethod() == HttpMethod.PUT
                || request.getMethod() == HttpMethod.PATCH)) {
            // okhttp refuses a null body for POST, PUT and PATCH, so these methods get an empty
            // body.
            okBody = okhttp3.RequestBody.create(null, new byte[0]);
        }
        Request.Builder rb = new Request.Builder().url(request.getUrl()).method(request.getMethod().name(), okBody);
        for (RequestHeader h : request.getHeaders()) {
            rb.addHeader(h.getName(), h.getValue());
        }
        rpc.okCall = okHttp.newCall(rb.build());
        // This catches a cancel that came in before okCall was assigned.
        if (rpc.canceled) rpc.okCall.cancel();
        Response response = rpc.okCall.execute();
        okhttp3.ResponseBody rbody = response.body();
        String type = rbody != null && rbody.contentType() != null ? rbody.contentType().toString() : null;
        Headers headers = response.headers();
        // A text/event-stream body stays open so the caller can read events as they arrive; the
        // caller must close it to release the connection.
        if (type != null && type.startsWith("text/event-stream")) {
            return new HttpResponse2(request, response.code(), headers.toMultimap(),
                    new ResponseBody(MediaType.parse(type), rbody.byteStream()));
        }
        // try-with-resources closes the response once the body bytes have been read.
        try (response) {
            return new HttpResponse2(request, response.code(), headers.toMultimap(),
                    new ResponseBody(MediaType.parse(type), rbody != null ? rbody.bytes() : null));
        }
    }

    public static final class RpcClientBuilder {
        private final OkHttpClient.Builder okHttp;
        private final List<RpcInterceptor<HttpRequest, HttpResponse2>> interceptors;

        RpcClientBuilder(RpcClient client) {
            // A builder made from an existing OkHttpClient shares its connection pool and
            // dispatcher, which is how every client ends up sharing SHARED's.
            okHttp = client.okHttp.newBuilder();
            interceptors = new ArrayList<>(client.interceptors);
        }

        @SuppressWarnings("unchecked")
        public RpcClientBuilder addInterceptor(RpcInterceptor<?, ?> interceptor) {
            interceptors.add((RpcInterceptor<HttpRequest, HttpResponse2>) interceptor);
            return this;
        }

        public RpcClientBuilder setConnectTimeout(long millis) {
            okHttp.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public RpcClientBuilder setReadTimeout(long millis) {
            okHttp.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public RpcClientBuilder setWriteTimeout(long millis) {
            okHttp.writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public RpcClient createClient() {
            return build();
        }

        public RpcClient build() {
            // The list is copied, so interceptors added to this builder later do not reach a
            // client it has already built.
            return new RpcClient(okHttp.build(), Collections.unmodifiableList(new ArrayList<>(interceptors)));
        }
    }
}
