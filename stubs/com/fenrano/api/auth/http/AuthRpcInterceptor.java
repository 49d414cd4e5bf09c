// Smallest version of com.fenrano.api.auth.http.AuthRpcInterceptor for the tts part: the first-commit file stays left
// out here until DiDiAuth, RequestSigner and DeviceInfo2 compile (the auth part's work); the merge takes the
// first-commit file. Requests pass through unsigned.
package com.fenrano.api.auth.http;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;

import java.io.IOException;

public class AuthRpcInterceptor implements RpcInterceptor<HttpRequest, HttpResponse2> {

    public AuthRpcInterceptor(Context context, String appKey) {
    }

    @Override
    public HttpResponse2 intercept(RpcChain<HttpRequest, HttpResponse2> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
