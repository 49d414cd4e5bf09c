// Stand-in for the vendor foundation RPC service factory: the "http" client is an RpcClient on okhttp.
package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.fenrano.api.RpcClient;

public class RpcServiceFactory {
    public RpcServiceFactory(Context context) {
    }

    public Object getRpcClient(String scheme) {
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("no rpc client for " + scheme);
        }
        return new RpcClient();
    }
}
