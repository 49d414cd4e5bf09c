// Stand-in for the vendor foundation RPC service factory: hands out the plain HTTP client (backed by OkHttp).
package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.fenrano.api.aru;

public class RpcServiceFactory {

    public RpcServiceFactory(Context context) {
    }

    public Object getRpcClient(String scheme) {
        return new aru(new okhttp3.OkHttpClient(), java.util.Collections.<RpcInterceptor>emptyList());
    }
}
