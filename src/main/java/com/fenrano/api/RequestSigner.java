/*
 * Turns an outgoing HttpRequest into a signed copy. signRequest appends the auth info to the query
 * and adds identity headers for device id, app SHA1, package, user and version. It then hands
 * method, host, port, path, parsed query pairs, those headers and the body bytes to
 * AuthNative.authorize, and the result goes into the signature header. Headers added through
 * addHeader reach both the outgoing request and the signed list; other headers copied from the
 * original request are sent unsigned. When auth info is missing, the handle is 0 or no signature
 * comes back, any registered failure callback is invoked and the request is redirected to the
 * loopback address.
 */
package com.fenrano.api;

import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;
import com.fenrano.api.auth.AuthNative;
import com.fenrano.api.auth.DiDiAuth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Random;

public class RequestSigner {

    /**
     * Shared by all instances; here only the trace id is logged through it.
     */
    public static LogSink mNewLogger = LoggerFactory.getLogger("authhelper", "authsdk");

    private String userId;
    private String versionName;
    private String deviceId;
    private String sha1;
    private String pkgName;
    private boolean isDebug;

    private static final String VERSION_KEY = "version";
    private static final String SIGNATURE_HEADER = "OpenMap-Signature";
    private static final String API_VERSION = "v1";

    private static final String USER_ID_HEADER = "x-openmap-user-id";
    private static final String APP_VERSION_HEADER = "x-openmap-version";
    private static final String DDFP_HEADER = "x-openmap-ddfp";
    private static final String RELEASE_SHA1_HEADER = "x-openmap-release-sha1";
    private static final String DEV_SHA1_HEADER = "x-openmap-dev-sha1";
    private static final String PACKAGE_NAME_HEADER = "x-openmap-package-name";
    private static final String PROXY_PARAMS_HEADER = "x-openmap-proxy-params";
    private static final String TRACE_ID_HEADER = "x-openmap-trace-id";

    /**
     * Values are stored as given; isDebug only decides whether sha1 goes under the dev or the
     * release SHA1 header.
     */
    public RequestSigner(String userId, String versionName, String deviceId, String sha1, String pkgName, boolean isDebug) {
        this.userId = userId;
        this.versionName = versionName;
        this.deviceId = deviceId;
        this.sha1 = sha1;
        this.pkgName = pkgName;
        this.isDebug = isDebug;
    }

    public HttpRequest signRequest(HttpRequest request) throws IOException {
        HttpRequest.HttpRequestBuilder requestBuilder = new HttpRequest.HttpRequestBuilder();
        String devHost = DiDiAuth.getDevHost();
        boolean failed = false;
        String authorization = null;

        String url = request.getUrl();
        // With a dev host from DiDiAuth, each occurrence of the fixed production host name in the
        // URL is replaced by it; the rewritten url is also the base for the authinfo append below.
        if (!TextUtils.isEmpty(devHost)) {
            url = request.getUrl().replace("lbs.mapservice.example", devHost);
            requestBuilder.setUrl(url);
        } else {
            requestBuilder.setUrl(url);
        }

        requestBuilder.setMethodBody(request.getMethod(), request.getBody());

        String method = request.getMethod().name().toUpperCase();
        // Host, port, path and query for signing are parsed from the request's URL as given, not
        // from the dev-host rewrite; getPort returns -1 when the URL has no explicit port.
        URL u = new URL(request.getUrl());
        String host = u.getHost();
        int port = u.getPort();
        String path = u.getPath();
        String query = u.getQuery();
        String protocol = u.getProtocol();

        // DmapLog.debug discards its message, so these calls produce no output.
        DmapLog.debug("protocol = " + protocol);
        DmapLog.debug("method = " + method);
        DmapLog.debug("host = " + host);
        DmapLog.debug("port = " + port);
        DmapLog.debug("path = " + path);
        DmapLog.debug("query = " + query);

        // Missing auth info skips signing entirely; authorization stays null, so the
        // empty-authorization branch below fires as well.
        if (TextUtils.isEmpty(DiDiAuth.getAuthInfo())) {
            DmapLog.error("未设置AuthInfo");
            failed = true;
        } else {
            // authinfo is appended unless the query contains &encryptinfo, which matches only when
            // encryptinfo is not the first parameter. With query a=1 the URL ends in
            // ?a=1&authinfo=<encoded> and the signed query becomes a=1&authinfo=<encoded>; with no
            // query the URL gets ?authinfo=<encoded> and the signed query is just
            // authinfo=<encoded>.
            if (TextUtils.isEmpty(query) || !query.contains("&encryptinfo")) {
                if (TextUtils.isEmpty(query)) {
                    query = "";
                }
                String newQuery = "authinfo=" + URLEncoder.encode(DiDiAuth.getAuthInfo());
                requestBuilder.setUrl(url + (TextUtils.isEmpty(u.getQuery()) ? "?" : "&") + newQuery);
                query = query + (TextUtils.isEmpty(u.getQuery()) ? "" : "&") + newQuery;
            }

            DmapLog.debug("query1 = " + query);

            // Parsed after the append so the signed pairs include authinfo.
            ArrayList<AuthNative.HttpHeader> queries = parseQuery(query);

            ArrayList<AuthNative.HttpHeader> signHeaders = new ArrayList<>();

            // Each call adds the header to the outgoing request and to signHeaders, so what is
            // signed matches what is sent.
            addHeader(signHeaders, requestBuilder, DDFP_HEADER, deviceId);
            if (this.isDebug) {
                addHeader(signHeaders, requestBuilder, DEV_SHA1_HEADER, sha1);
            } else {
                addHeader(signHeaders, requestBuilder, RELEASE_SHA1_HEADER, sha1);
            }
            addHeader(signHeaders, requestBuilder, PACKAGE_NAME_HEADER, pkgName);
            addHeader(signHeaders, requestBuilder, USER_ID_HEADER, userId);
            addHeader(signHeaders, requestBuilder, APP_VERSION_HEADER, versionName);
            addHeader(signHeaders, requestBuilder, VERSION_KEY, API_VERSION);

            // A trace id supplied by the caller is not added to signHeaders; it still goes out
            // through the copy loop below, unsigned. Only a generated trace id is signed.
            String traceId = request.getHeader(TRACE_ID_HEADER);
            if (TextUtils.isEmpty(traceId)) {
                traceId = getTraceId();
                addHeader(signHeaders, requestBuilder, TRACE_ID_HEADER, traceId);
            }
            RequestSigner.mNewLogger.info("traceId=" + traceId);


            // The proxy-params header is replaced by its AuthNative.encryptOpenInfo form and
            // signed, and is dropped when its value is empty. Every other original header,
            // including a caller's trace id, is copied unchanged and left out of the signature.
            String proxyParams = request.getHeader(PROXY_PARAMS_HEADER);
            for (RequestHeader header : request.getHeaders()) {
                if (header.getName().equals(PROXY_PARAMS_HEADER)) {
                    if (!TextUtils.isEmpty(proxyParams)) {
                        addHeader(signHeaders, requestBuilder, PROXY_PARAMS_HEADER, AuthNative.encryptOpenInfo(proxyParams));
                    }
                } else {
                    requestBuilder.addHeader(header.getName(), header.getValue());
                }
            }

            // The signed body is zero bytes when the request has none; otherwise the whole content
            // stream is read into memory.
            byte[] body = new byte[0];
            if (request.getBody() != null) {
                body = readAll(request.getBody().getContent());
            }

            AuthNative.HttpRequester requester = new AuthNative.HttpRequester();
            requester.method = method;
            requester.path = path;
            requester.host = host;
            requester.port = port;
            requester.query = queries;
            requester.headers = signHeaders;

            // An id of 0 skips the native call and marks the request failed.
            long id = DiDiAuth.getId();
            if (id != 0) {
                authorization = AuthNative.authorize(id, requester, body, body.length);
                DmapLog.debug("Authorization = " + authorization);

                requestBuilder.addHeader(SIGNATURE_HEADER, authorization);
            } else {
                DmapLog.error("DiDiAuth has been destroyed");
                authorization = null;
                failed = true;
            }
        }

        // Covers three cases: missing auth info, a 0 handle and an empty result from authorize.
        // The callback receives code 1000 and a null third argument.
        if (TextUtils.isEmpty(authorization)) {
            DmapLog.error("非法的AuthInfo信息");
            DiDiAuth.AuthFailCallback callback = DiDiAuth.getAuthFailCallback();
            if (callback != null) {
                callback.onFail("1000", "非法的AuthInfo信息", null);
            }
            failed = true;
        }

        if (failed) {
            // Unsigned requests are pointed at the loopback address instead of the server
            requestBuilder.setUrl(protocol + "://127.0.0.1");
        }

        return requestBuilder.build();
    }

    /**
     * Splits on & and then on the first =, so a value may itself contain =. Values are URL-decoded
     * except encryptinfo, which is kept raw. For a=x%20y&flag&=z the result is a → "x y" and flag
     * → "", while =z is skipped because its key is empty.
     */
    private ArrayList<AuthNative.HttpHeader> parseQuery(String query) {
        ArrayList<AuthNative.HttpHeader> arrayLength = new ArrayList<>();

        String[] queries = query.split("&");
        for (String q : queries) {
            String[] keyValue = q.split("=", 2);
            AuthNative.HttpHeader queryElement = new AuthNative.HttpHeader();
            queryElement.key = keyValue[0];
            if (TextUtils.isEmpty(queryElement.key)) {
                continue;
            }

            if (keyValue.length != 2) {
                queryElement.value = "";
                DmapLog.debug("error key = " + keyValue[0]);
            } else {
                if (queryElement.key.equals("encryptinfo")) {
                    queryElement.value = keyValue[1];
                } else {
                    queryElement.value = URLDecoder.decode(keyValue[1]);
                }
                DmapLog.debug("key = " + queryElement.key + ", value = " + queryElement.value);
            }
            arrayLength.add(queryElement);
        }

        return arrayLength;
    }

    /**
     * Reads 1024-byte chunks until end of stream. On IOException the partly read data is discarded
     * and an empty array is returned, so the body is signed as empty.
     */
    private byte[] readAll(InputStream inputStream) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        byte[] result = new byte[0];
        try {
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            result = output.toByteArray();
            output.close();
        } catch (IOException ignored) {
        }

        return result;
    }

    private void addHeader(ArrayList<AuthNative.HttpHeader> headers, HttpRequest.HttpRequestBuilder builder, String key, String value) {
        addHeaderOptional(headers, builder, key, value, true);
    }

    /**
     * The header always joins the signing list; bSignHeader only decides whether it is also added
     * to the outgoing request, so false means signed but not sent.
     */
    private void addHeaderOptional(ArrayList<AuthNative.HttpHeader> headers, HttpRequest.HttpRequestBuilder builder, String key, String value, boolean bSignHeader) {
        if (bSignHeader) {
            builder.addHeader(key, value);
        }

        AuthNative.HttpHeader header = new AuthNative.HttpHeader();
        header.key = key;
        header.value = value;
        headers.add(header);
    }

    private void addHeaderOnly(ArrayList<AuthNative.HttpHeader> headers, HttpRequest.HttpRequestBuilder builder, String key, String value) {
        addHeaderOptional(headers, builder, key, value, false);
    }

    /**
     * Hashes device id, current milliseconds and a random int with MD5 into 32 uppercase hex
     * digits. Math.abs(Integer.MIN_VALUE) stays negative, and the random < 0 check turns that case
     * into 1. Each byte is made unsigned by adding 256 and padded to two digits, so -1 becomes FF
     * and 5 becomes 05. A null deviceId is concatenated as the text null, and any exception
     * returns an empty string.
     */
    private String getTraceId() {
        int random = Math.abs(new Random().nextInt());
        String source = deviceId + String.valueOf(System.currentTimeMillis()) + (random < 0 ? 1 : random);

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(source.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                int value = b;
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(value));
            }
            return builder.toString().toUpperCase();
        } catch (Exception e) {
            DmapLog.error(e.getMessage());
        }
        return "";
    }

}
