// Stand-in for the vendor foundation HTTP RPC client (renamed outside code); runs its interceptors, then OkHttp.
package com.fenrano.api;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RpcClient {

    final OkHttpClient okHttp;
    final List<RpcInterceptor> interceptors;

    RpcClient(OkHttpClient okHttp, List<RpcInterceptor> interceptors) {
        this.okHttp = okHttp;
        this.interceptors = interceptors;
    }

    public RpcCall newCall(HttpRequest request) {
        return new RpcCall(this, request);
    }

    public RpcClientBuilder newBuilder() {
        return new RpcClientBuilder(this);
    }

    public static class RpcClientBuilder {
        private final OkHttpClient.Builder ok;
        private final List<RpcInterceptor> interceptors;

        RpcClientBuilder(RpcClient client) {
            ok = client.okHttp.newBuilder();
            interceptors = new ArrayList<>(client.interceptors);
        }

        public RpcClientBuilder addInterceptor(RpcInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public RpcClientBuilder setConnectTimeout(long ms) {
            ok.connectTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        public RpcClientBuilder setReadTimeout(long ms) {
            ok.readTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        public RpcClientBuilder setWriteTimeout(long ms) {
            ok.writeTimeout(ms, TimeUnit.MILLISECONDS);
            return this;
        }

        public RpcClient build() {
            return new aru(ok.build(), interceptors);
        }
    }
}
