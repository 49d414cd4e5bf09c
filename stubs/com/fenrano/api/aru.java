// Stand-in for the obfuscated (ProGuard) name of the vendor RPC client: VK() = newBuilder, a = addInterceptor,
// cs/ct/cu = connect/read/write timeouts, VL() = build.
package com.fenrano.api;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.util.List;

import okhttp3.OkHttpClient;

public class aru extends RpcClient {

    public aru(OkHttpClient okHttp, List<RpcInterceptor> interceptors) {
        super(okHttp, interceptors);
    }

    public Builder VK() {
        return new Builder(this);
    }

    public static class Builder extends RpcClientBuilder {
        Builder(RpcClient client) {
            super(client);
        }

        public Builder a(RpcInterceptor interceptor) {
            addInterceptor(interceptor);
            return this;
        }

        public Builder cs(long ms) {
            setConnectTimeout(ms);
            return this;
        }

        public Builder ct(long ms) {
            setReadTimeout(ms);
            return this;
        }

        public Builder cu(long ms) {
            setWriteTimeout(ms);
            return this;
        }

        public aru VL() {
            return (aru) build();
        }
    }
}
