// Stand-in for the vendor URL transformation interceptor (com.didi.map.nettransformation, not
// served by any registry). It would rewrite hosts for the current network; with no transformation
// table it sends each request as it is.
package com.didi.map.nettransformation;

import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;

import java.io.IOException;

public class UrlRpcInterceptorV2 implements RpcInterceptor<HttpRequest, HttpResponse2> {
    @Override
    public HttpResponse2 intercept(RpcChain<HttpRequest, HttpResponse2> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
