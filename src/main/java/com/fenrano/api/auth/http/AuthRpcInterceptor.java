/*
 * Signs each outgoing request with a RequestSigner, forwards it down the chain, logs the response
 * trace id, and reports responses with a status above 900 to the fail callback registered in
 * DiDiAuth.
 */
package com.fenrano.api.auth.http;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.fenrano.api.DmapLog;
import com.fenrano.api.DeviceInfo2;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;
import com.fenrano.api.RequestSigner;
import com.fenrano.api.auth.DiDiAuth;

import java.io.IOException;

public class AuthRpcInterceptor implements RpcInterceptor<HttpRequest, HttpResponse2> {

    private RequestSigner authHelper;

    public AuthRpcInterceptor(final Context context, String appKey) {
        // A null or empty appKey reaches the signer unchanged; otherwise it gets the prefix, so
        // abc becomes A-abc.
        if (!TextUtils.isEmpty(appKey)) {
            appKey = "A-" + appKey;
        }
        String userId = DiDiAuth.getUserId();
        boolean isDebug = DiDiAuth.isDebug();
        final String deviceId = DeviceInfo2.getDeviceInfo(context);
        final String pkgName = context.getPackageName();
        final String key = DiDiAuth.getDeviceId();
        // User id, debug flag and device ids are read once here, so later changes in DiDiAuth do
        // not reach this interceptor; an empty user id is signed as unknown.
        authHelper = new RequestSigner(TextUtils.isEmpty(userId) ? "unknown" : userId, appKey, key, deviceId, pkgName, isDebug);
    }


    @Override
    public HttpResponse2 intercept(RpcChain<HttpRequest, HttpResponse2> chain) throws IOException {
        HttpRequest request = chain.getRequest();
        HttpRequest request2 = authHelper.signRequest(request);
        String rid = request2.getHeader("didi-header-rid");
        // Falls back to the trace id header when the signed request has no rid header.
        if (TextUtils.isEmpty(rid)) {
            rid = request2.getHeader("x-openmap-trace-id");
        }

        HttpResponse2 response2 = chain.proceed(request2);
        int status = response2.getStatus();
        DmapLog.debug("status = " + status);
        String didiRid = response2.getHeader("didi-header-rid");
        RequestSigner.mNewLogger.info("didiTraceId=" + didiRid);
        // Looked up on every call, so a callback set after construction still applies.
        DiDiAuth.AuthFailCallback cb = DiDiAuth.getAuthFailCallback();

        if (status > 900) {
            String errMsg = response2.getHeader("x-openmap-errmsg");
            String errno = response2.getHeader("x-openmap-errno");
            DmapLog.error("失败：" + errMsg + "，rid=" + rid + ";" + didiRid);
            if (cb != null) {
                cb.onFail(errno, errMsg, rid + ";" + didiRid);
            }
        }

        return response2;
    }
}
