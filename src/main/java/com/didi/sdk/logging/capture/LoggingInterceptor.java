/*
 * Sits in the RPC interceptor chain: it logs the outgoing method and URL at debug level, hands the
 * same request on, then logs the status next to the URL and returns the response unchanged.
 */
package com.didi.sdk.logging.capture;

import android.util.Log;

import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;

import java.io.IOException;

/**
 * Logs the method, URL and status of each log-service call.
 */
class LoggingInterceptor implements RpcInterceptor<HttpRequest, HttpResponse2> {
    private static final String TAG = "LogCapture";

    @Override
    public HttpResponse2 intercept(RpcChain<HttpRequest, HttpResponse2> chain) throws IOException {
        HttpRequest request = chain.getRequest();
        Log.d(TAG, "--> " + request.getMethod() + " " + request.getUrl());
        // An IOException thrown further down the chain propagates from here, so the second log
        // line is not written for that call.
        HttpResponse2 response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.getStatus() + " " + request.getUrl());
        return response;
    }
}
