/*
 * Sends HTTP requests through a shared RPC client and reports connectivity, caching the
 * connectivity answers in CacheConfig. init must run before any request, because each request
 * derives a fresh builder from the static sClient. Each request then sets both timeouts, adds a
 * URL interceptor and an auth interceptor, applies SslHelper and executes. postForm returns a body
 * string only on success, while postGzip and getGzip return the status and body whatever the
 * status is. Every failure, including a missing init, reaches the caller as an IOException.
 */
package com.fenrano.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fenrano.api.auth.http.AuthRpcInterceptor;

import java.io.IOException;

public class NetworkHttpClient {
    /**
     * Used as both the connect timeout and the read timeout on every request.
     */
    private static int timeoutMillis = 10000;
    private static RpcClient sClient;

    /**
     * Replaces any earlier client. Until this runs, isInited is false and every request fails.
     */
    public static void init(Context context) {
        RpcServiceFactory factory = new RpcServiceFactory(context);
        sClient = (RpcClient) factory.getRpcClient("http");
    }

    public static boolean isInited(){
        return sClient != null;
    }

    public static String postForm(Context context, String host, String content) throws IOException {

        try {
            // Encoded as UTF-8 and sent as the form body as given; no form encoding is applied
            // here.
            byte[] data = content.getBytes("UTF-8");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data);
            HttpRequest request = new HttpRequest.HttpRequestBuilder()
                    .setUrl(host)
                    .setMethod(HttpMethod.POST, requestBody)
                    .build();

            RpcClient.RpcClientBuilder builder = sClient.newBuilder();

            builder.setConnectTimeout(timeoutMillis).setReadTimeout(timeoutMillis);
            builder.addInterceptor(new UrlRpcInterceptorV2());
            // The auth interceptor gets the caller's context and a fixed string argument; all
            // three request methods pass the same pair.
            builder.addInterceptor(new AuthRpcInterceptor(context, "202510282037"));

            HttpResponse2 response = SslHelper.addSslSocketFactoryForBuilder(builder).build().newRpc(request).execute();
            // On a non-success status the body is closed unread and an IOException is thrown. The
            // catch below wraps it again, so the status text is in the cause.
            if (response.isSuccessful()) {
                StreamReader reader = new StreamReader();
                ResponseBody body = response.getEntity();
                String json = reader.readString(body.getContent());
                body.close();
                return json;
            } else {
                ResponseBody errorBody = response.getEntity();
                if (errorBody != null) {
                    errorBody.close();
                }
                throw new IOException("http request failed, status code is " + response.getStatus());
            }
        } catch (Throwable e) {
            // Catching Throwable turns every failure, even errors and a null sClient, into an
            // IOException.
            throw new IOException(e);
        }
    }

    /**
     * Plain result holder; statusCode stays 0 and body stays null until they are filled.
     */
    public static class HttpResponse {
        public int statusCode = 0;
        public String body = null;

        public HttpResponse() {
        }

        public HttpResponse(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }

        @Override
        public String toString() {
            return "HttpResponse{" +
                    "httpRespCode=" + statusCode +
                    ", body='" + body + '\'' +
                    '}';
        }
    }

    /**
     * content is not compressed here; only the Content-Encoding and Encode-Version headers are
     * added.
     */
    public static HttpResponse postGzip(Context context, String hostUrl, byte[] content) throws IOException {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), content);
            HttpRequest request = new HttpRequest.HttpRequestBuilder()
                    .setUrl(hostUrl)
                    .setMethod(HttpMethod.POST, requestBody)
                    .addHeader("Content-Encoding", "gzip")
                    .addHeader("Encode-Version", "1.0")
                    .build();

            RpcClient.RpcClientBuilder builder = sClient.newBuilder();

            builder.setConnectTimeout(timeoutMillis).setReadTimeout(timeoutMillis);
            builder.addInterceptor(new UrlRpcInterceptorV2());
            builder.addInterceptor(new AuthRpcInterceptor(context, "202510282037"));
            HttpResponse2 response = SslHelper.addSslSocketFactoryForBuilder(builder).build().newRpc(request).execute();

            HttpResponse result = new HttpResponse();

            result.statusCode = response.getStatus();

            // The body is read whatever the status and is closed in finally, so a failed read
            // still releases it.
            ResponseBody body = response.getEntity();
            try {
                result.body = new StreamReader().readString(body.getContent());
            } finally {
                body.close();
            }
            return result;
        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

    /**
     * Same pipeline as postGzip, but a GET with no body; the gzip headers are still sent on the
     * request.
     */
    public static HttpResponse getGzip(Context context, String hostUrl) throws IOException {
        try {
            HttpRequest request = new HttpRequest.HttpRequestBuilder()
                    .setUrl(hostUrl)
                    .setMethod(HttpMethod.GET, null)
                    .addHeader("Content-Encoding", "gzip")
                    .addHeader("Encode-Version", "1.0")
                    .build();


            RpcClient.RpcClientBuilder builder = sClient.newBuilder();

            builder.setConnectTimeout(timeoutMillis).setReadTimeout(timeoutMillis);
            builder.addInterceptor(new UrlRpcInterceptorV2());
            builder.addInterceptor(new AuthRpcInterceptor(context, "202510282037"));
            HttpResponse2 response = SslHelper.addSslSocketFactoryForBuilder(builder).build().newRpc(request).execute();

            HttpResponse result = new HttpResponse();

            result.statusCode = response.getStatus();

            ResponseBody body = response.getEntity();
            result.body = new StreamReader().readString(body.getContent());

            body.close();
            return result;
        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetWorkConnected(Context context) {
        // When the cached answer is not fresh, this checks every network for a CONNECTED state and
        // stores the result. Otherwise it returns the stored value, with false as the default.
        if (!CacheConfig.getInstance().isFresh("NetUtils_isNetWorkConnected")) {
            boolean res = false;
            try {
                ConnectivityManager netManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (netManager != null) {
                    NetworkInfo[] infos = netManager.getAllNetworkInfo();
                    if (null != infos) {
                        for (int i = 0; i < infos.length; i++) {
                            if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                                res = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            // Stored even when an exception ended the check early, so a failure is cached as
            // false.
            CacheConfig.getInstance().setValue("NetUtils_isNetWorkConnected", res);
            return res;
        }
        return CacheConfig.getInstance().getOrDefault("NetUtils_isNetWorkConnected", false);
    }

    /**
     * Looks only at the active network, which must be both available and connected. A null
     * manager, a null network or any exception gives false, and the answer is cached the same way
     * as in isNetWorkConnected.
     */
    public static boolean isNetworkAvailable(Context paramContext) {
        if (!CacheConfig.getInstance().isFresh("NetUtils_isNetworkAvailable")) {
            boolean available = false;
            ConnectivityManager cm = (ConnectivityManager)
                    paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                try {
                    NetworkInfo localNetworkInfo = cm.getActiveNetworkInfo();
                    if (localNetworkInfo != null) {
                        available = localNetworkInfo.isAvailable()
                                && localNetworkInfo.isConnected();
                    }
                } catch (Exception e) {
                }
            }
            CacheConfig.getInstance().setValue("NetUtils_isNetworkAvailable", available);
            return available;
        }
        return CacheConfig.getInstance().getOrDefault("NetUtils_isNetworkAvailable", false);
    }
}
