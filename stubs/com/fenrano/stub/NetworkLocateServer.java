// Stand-in for the SDK's network location server (the address is not in the code; the SDK reads
// the setting locsdk.nlp.url). It answers the NlpScanRecord JSON that NetLocator posts with a
// LocationResponse: the signal-weighted centre of the Wi-Fi access points it knows, else the
// position of the serving cell it knows, from the small table below (GCJ-02).
package com.fenrano.stub;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NetworkLocateServer {

    /**
     * Known transmitters: "ap,BSSID,lat,lng" or "cell,MCC-MNC-LAC-CID,lat,lng".
     */
    private static final String TABLE = String.join("\n",
            "ap,00:11:22:33:44:01,39.908722,116.397499",
            "ap,00:11:22:33:44:02,39.909722,116.398499",
            "ap,00:11:22:33:44:03,39.907722,116.399499",
            "ap,5c:63:bf:10:20:30,31.239666,121.499809",
            "ap,5c:63:bf:10:20:31,31.240666,121.500809",
            "ap,d8:15:0d:aa:bb:01,22.543099,114.057868",
            "cell,460-0-4123-21234567,39.915119,116.403963",
            "cell,460-1-8512-11223344,31.230416,121.473701",
            "cell,460-0-9620-55667788,22.547000,114.085947");

    private static final Map<String, double[]> APS = new HashMap<>();
    private static final Map<String, double[]> CELLS = new HashMap<>();

    static {
        for (String line : TABLE.split("\n")) {
            String[] f = line.split(",");
            double[] pos = {Double.parseDouble(f[2]), Double.parseDouble(f[3])};
            (f[0].equals("ap") ? APS : CELLS).put(f[1].toLowerCase(Locale.US), pos);
        }
    }

    /**
     * Starts the server on 127.0.0.1 at a free port and returns its URL.
     */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            try {
                body = answer(read(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
            } catch (JSONException e) {
                body = ("{\"ret_code\":400,\"ret_msg\":\"bad request\",\"timestamp\":" + System.currentTimeMillis()
                        + ",\"locations\":[]}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(400, body.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/location/v1/nlp";
    }

    static String answer(String request) throws JSONException {
        JSONObject record = new JSONObject(request);
        JSONArray locations = new JSONArray();
        double lat = 0, lng = 0, weights = 0;
        int known = 0;
        JSONArray wifis = record.optJSONArray("wifis");
        for (int i = 0; wifis != null && i < wifis.length(); i++) {
            JSONObject wifi = wifis.getJSONObject(i);
            double[] pos = APS.get(wifi.optString("bssid").toLowerCase(Locale.US));
            if (pos != null) {
                // Stronger signals weigh more: -40 dBm weighs 60, -90 dBm weighs 10.
                double w = Math.max(1, 100 + wifi.optLong("level", -100));
                lat += pos[0] * w;
                lng += pos[1] * w;
                weights += w;
                known++;
            }
        }
        if (known > 0) {
            locations.put(location(lat / weights, lng / weights, known > 1 ? 30 : 60, 2.0 + known, 1));
        } else {
            JSONObject cell = record.optJSONObject("cell");
            if (cell != null) {
                String key = cell.optLong("mcc") + "-" + cell.optLong("mnc_sid") + "-" + cell.optLong("lac_nid") + "-"
                        + cell.optLong("cellid_bsid");
                double[] pos = CELLS.get(key);
                if (pos != null) {
                    locations.put(location(pos[0], pos[1], 500, 0.6, 2));
                }
            }
        }
        JSONObject response = new JSONObject();
        response.put("ret_code", 0);
        response.put("ret_msg", locations.length() > 0 ? "ok" : "no location");
        response.put("timestamp", System.currentTimeMillis());
        response.put("coord_system", "gcj02ll");
        response.put("locations", locations);
        return response.toString();
    }

    private static JSONObject location(double lat, double lng, long accuracy, double confidence, int reType)
            throws JSONException {
        JSONObject l = new JSONObject();
        l.put("lon_gcj", lng);
        l.put("lat_gcj", lat);
        l.put("accuracy", accuracy);
        l.put("confidence", confidence);
        l.put("re_type", reType);
        return l;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }
}
