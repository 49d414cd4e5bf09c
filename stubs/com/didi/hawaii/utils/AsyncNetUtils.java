// Stand-in for the map engine's async HTTP helper (com.didi.hawaii.utils.AsyncNetUtils, not served):
// posts the bytes (or GETs) with HttpURLConnection on a worker thread and reports the reply body or the failure.
package com.didi.hawaii.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncNetUtils {
    /** Last request time per URL, for debug reports. */
    public static final Map<String, Long> netRequestMap = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AsyncNetUtils");
        t.setDaemon(true);
        return t;
    });

    private AsyncNetUtils() {
    }

    public interface Callback {
        void onSuccess(byte[] body);

        void onFailed(int code, Exception e);
    }

    public static void doPost(String url, byte[] body, Callback callback) {
        doPost(url, body, callback, null);
    }

    /** The flag of the engine's call (body compression) is not applied by the stand-in: the body goes as given. */
    public static void doPost(String url, byte[] body, Callback callback, boolean compress) {
        doPost(url, body, callback);
    }

    public static void doGet(String url, Callback callback) {
        request(url, null, callback, null);
    }

    public static void doPost(String url, byte[] body, Callback callback, Map<String, String> headers) {
        request(url, body == null ? new byte[0] : body, callback, headers);
    }

    /** A GET when body is null, else a POST of the body. */
    private static void request(String url, byte[] body, Callback callback, Map<String, String> headers) {
        netRequestMap.put(url, System.currentTimeMillis());
        EXECUTOR.execute(() -> {
            int code = -1;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (body != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                }
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                if (body != null) {
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    callback.onFailed(code, new java.io.IOException("HTTP " + code));
                    return;
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] b = new byte[8192];
                    int n;
                    while ((n = in.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                }
                conn.disconnect();
                callback.onSuccess(buf.toByteArray());
            } catch (Exception e) {
                callback.onFailed(code, e);
            }
        });
    }
}
