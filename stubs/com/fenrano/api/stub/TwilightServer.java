// Stand-in for the twilight (sunrise/sunset) service (not reachable): a local HTTP server that answers a
// WeatherWrapper.weatherReq by place with a weatherRes holding today's sunrise and sunset there ("HH:mm",
// local clock), worked out by the sunrise equation; a request without phone, token or place gets error 1.
package com.fenrano.api.stub;

import com.didi.nav.sdk.common.daynight.WeatherWrapper;
import com.fenrano.api.SunTimeCalculator;
import com.squareup.wire.Wire;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public final class TwilightServer {
    private static HttpServer server;
    private static String baseUrl;

    private TwilightServer() {
    }

    /** Starts the server once on 127.0.0.1 and returns the service URL (later calls return the same). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/navi/v1/twilight", TwilightServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/navi/v1/twilight";
        }
        return baseUrl;
    }

    private static void handle(HttpExchange ex) throws IOException {
        WeatherWrapper.weatherRes.Builder res = WeatherWrapper.weatherRes.newBuilder();
        try {
            WeatherWrapper.weatherReq req = new Wire().parseFrom(readAll(ex.getRequestBody()), WeatherWrapper.weatherReq.class);
            if (isEmpty(req.phone) || isEmpty(req.token) || req.geo == null || req.geo.latitude == null || req.geo.longitude == null) {
                res.errorCode(1).errMsg("phone, token and place are required");
            } else {
                Calendar today = Calendar.getInstance();
                int y = today.get(Calendar.YEAR), m = today.get(Calendar.MONTH) + 1, d = today.get(Calendar.DAY_OF_MONTH);
                double rise = SunTimeCalculator.calculateSunrise(req.geo.latitude, req.geo.longitude, y, m, d);
                double set = SunTimeCalculator.calculateSunset(req.geo.latitude, req.geo.longitude, y, m, d);
                res.errorCode(0).errMsg("").weatherData(WeatherWrapper.WeatherData.newBuilder()
                        .cityName(String.format(Locale.US, "%.2f %.2f", req.geo.latitude, req.geo.longitude))
                        .astroSunrise(Collections.singletonList(hourMinute(rise)))
                        .astroSunset(Collections.singletonList(hourMinute(set)))
                        .build());
            }
        } catch (IOException | RuntimeException e) {
            res.errorCode(2).errMsg("bad request");
        }
        byte[] body = res.build().toByteArray();
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String hourMinute(double hours) {
        int minutes = (int) Math.round(hours * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
