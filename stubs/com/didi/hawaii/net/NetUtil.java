// Stand-in for the map engine's blocking HTTP helper (the engine is not in the tree): a plain GET or POST with
// HttpURLConnection on the calling thread, with the given request headers; null when nothing could be fetched.
package com.didi.hawaii.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocking GET, or POST of a given body as octet-stream, with the user agent kept by initNet, the
 * caller's headers and ten-second timeouts. Only a 200 reply has its body read, so other codes
 * leave bytResponse null; an IOException or RuntimeException gives null instead of a response.
 */
public final class NetUtil {

    /** The user agent every request carries once initNet has set it. */
    private static String userAgent;

    private NetUtil() {
    }

    public static void initNet(android.content.Context context, String agent) {
        userAgent = agent;
    }

    public static final class NetResponse {
        public int responseCode;
        public byte[] bytResponse;
        /** The reply's headers, first value of each. */
        public Map<String, String> headers;
    }

    public static NetResponse doGet(String url) {
        return doGet(url, null);
    }

    public static NetResponse doGet(String url, Map<String, String> headers) {
        return request(url, null, headers);
    }

    public static NetResponse doPost(String url, byte[] body, Map<String, String> headers) {
        return request(url, body, headers);
    }

    private static NetResponse request(String url, byte[] body, Map<String, String> headers) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (userAgent != null && !userAgent.isEmpty()) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            NetResponse response = new NetResponse();
            response.responseCode = conn.getResponseCode();
            response.headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    response.headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            if (response.responseCode == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    response.bytResponse = out.toByteArray();
                }
            }
            conn.disconnect();
            return response;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
