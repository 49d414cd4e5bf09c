/*
 * Sends track messages over HTTP. init() must run before send(), because send() uses the client
 * without a null check, and isInited() tells whether it has run. The client uses separate connect
 * and read timeouts and two interceptors, one of which carries an SDK tag built from the build
 * version. isConnected() reads a remote switch, not the network state.
 */
package com.fenrano.api.track.internal;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fenrano.api.ApolloSdk;
import com.fenrano.api.BuildConfig;
import com.fenrano.api.HttpMethod;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.HttpResponse2;
import com.fenrano.api.MediaType;
import com.fenrano.api.RequestBodyBuilder;
import com.fenrano.api.RpcClient;
import com.fenrano.api.TrackConstants;
import com.fenrano.api.UploadResult;
import com.fenrano.api.auth.http.AuthRpcInterceptor;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Sends encoded track messages to the collect server over signed HTTP, while the
 * tracksdk_allow_http_upload toggle allows it.
 */
public class TrackDataChannel {
    private volatile RpcClient client;

    public void init(Context context) {
        // Derives the client from the factory's shared http client through newBuilder, adding the
        // timeouts and interceptors.
        RpcClient base = (RpcClient) new RpcServiceFactory(context).getRpcClient("http");
        client = base.newBuilder()
                .setConnectTimeout(TrackConstants.SHORT_TIMEOUT_MS)
                .setReadTimeout(TrackConstants.LONG_TIMEOUT_MS)
                .addInterceptor(new TrackRpcInterceptor())
                .addInterceptor(new AuthRpcInterceptor(context, "trackupload_sdk_v" + BuildConfig.VERSION_NAME))
                .build();
    }

    public boolean isInited() {
        return client != null;
    }

    public boolean isConnected() {
        return ApolloSdk.getSwitch("tracksdk_allow_http_upload").allow();
    }

    /**
     * Sends one message on the calling thread and tells how it went.
     */
    public UploadResult send(int msgType, byte[] payload) {
        // The message type travels in a header, and the body is the raw payload bytes.
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(TrackConstants.SERVER_URL)
                .addHeader("x-track-msg-type", String.valueOf(msgType))
                .method(HttpMethod.POST, RequestBodyBuilder.create(MediaType.APPLICATION_OCTET_STREAM, payload))
                .build();
        try {
            HttpResponse2 response = client.newCall(request).execute();
            // Any status other than 200, other 2xx codes included, counts as a failed upload.
            return response.getStatus() == 200 ? UploadResult.ERR_OK : UploadResult.ERR_STATE_UPLOAD_FAILED;
        } catch (InterruptedIOException e) {
            return UploadResult.ERR_STATE_UPLOAD_TIMEOUT;
        } catch (IOException e) {
            return UploadResult.ERR_STATE_UPLOAD_FAILED;
        }
    }
}
