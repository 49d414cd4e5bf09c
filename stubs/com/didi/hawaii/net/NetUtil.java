// Stand-in for the map engine's blocking HTTP helper (the engine is not in the tree): a plain GET with
// HttpURLConnection on the calling thread; null when nothing could be fetched.
package com.didi.hawaii.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetUtil {

    private NetUtil() {
    }

    public static final class NetResponse {
        public int responseCode;
        public byte[] bytResponse;
    }

    public static NetResponse doGet(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            NetResponse response = new NetResponse();
            response.responseCode = conn.getResponseCode();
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
