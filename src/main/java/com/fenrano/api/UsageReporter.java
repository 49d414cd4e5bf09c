/*
 * Sends consent usage records as JSON POSTs and reports the outcome through ResultCallback.
 * reportUsage builds the body and passes it to upload. upload first calls back with code 0 so the
 * caller can keep the body as pending, then enqueues the request asynchronously with an auth
 * interceptor. When the call completes the callback fires again: 1 only if the response's
 * metadata.msgId is 10000, and 0 on any failure or unreadable reply.
 */
package com.fenrano.api;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fenrano.api.auth.http.AuthRpcInterceptor;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

import java.io.IOException;

public class UsageReporter {
    private final RpcServiceFactory rpcServiceFactory;
    /**
     * The endpoint is built once from RpcRequestUtils.baseUrl plus a fixed path.
     */
    private static final String url = RpcRequestUtils.baseUrl("https://lbs.example") + "/api/v2/sdk/a23a4d4a08b98bcd";
    private final Context context;
    private final ResultCallback callback;

    public UsageReporter(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        rpcServiceFactory = new RpcServiceFactory(context.getApplicationContext());
    }

    public void reportUsage(String uid, String did, int sdk, int operation, int contains) {
        // Seconds since the epoch cast to int; every value is concatenated into the JSON text
        // as-is, and platform is always 1.
        int tsInSeconds = (int) (System.currentTimeMillis() / 1000);
        String body = "{" +
                "\"uid\":\"" + uid + "\", " +
                "\"did\":\"" + did + "\", " +
                "\"platform\":1, " +
                "\"sdk\":" + sdk + ", " +
                "\"operation\":" + operation + ", " +
                "\"contains\":" + contains + ", " +
                "\"timestamp\":" + tsInSeconds +
                "}";
        upload(body.trim());
    }


    /**
     * For a non-empty body the callback runs twice: 0 at once, then 1 or 0 when the call finishes,
     * so the caller must let the later result overwrite the first.
     */
    public void upload(final String body) {
        // An empty body gets a single result of 0 and no network call.
        if (TextUtils.isEmpty(body)) {
            if (callback != null) {
                callback.onResult(body, 0);
            }
            return;
        }

        // keep the request as pending until the server confirms it
        if (callback != null) {
            callback.onResult(body, 0);
        }

        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.url(url)
                .method(HttpMethod.POST, RequestBodyBuilder.create("application/json", body));

        RpcClient rpcClient = (RpcClient) rpcServiceFactory
                .getRpcClient("http");
        RpcClient.RpcClientBuilder rpcClientBuilder = rpcClient
                .newBuilder();
        // A new client is built for every upload, each with its own auth interceptor.
        rpcClientBuilder.addInterceptor(new AuthRpcInterceptor(context, "auth_sdk_v2.0.0"));
        RpcCall rpcCall = rpcClientBuilder.build().newRpc(builder.build());
        rpcCall.enqueue(new RpcCall.RpcCallback() {
            @Override
            public void onFailure(Object request, IOException e) {
                handleFailure((HttpRequest) request, e);
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((HttpResponse2) response);
            }

            public void handleResponse(HttpResponse2 response) {
                int res = 0;
                try {
                    final JsonParser parser = new JsonParser();
                    int code = parser.parse(response.getEntity().getContent()).getJSONObject("metadata").getInt("msgId");
                    // Only this msgId yields 1; any other code is treated the same as a failure.
                    if (code == 10000) {
                        res = 1;
                    }
                } catch (Exception e) {
                    // unreadable response counts as not reported
                }
                if (callback != null) {
                    callback.onResult(body, res);
                }
            }

            // Transport failures report 0 with the original body rather than the request object
            // passed in.
            public void handleFailure(HttpRequest request, IOException e) {
                if (callback != null) {
                    callback.onResult(body, 0);
                }
            }


        });

    }

    /**
     * code: 1 已上报成功, 0 尚未确认上报
     */
    public interface ResultCallback {
        void onResult(String request, int code);
    }


}
