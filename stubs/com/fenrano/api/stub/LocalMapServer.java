// Stand-in for the map web services (POI search, input tips, geocode, reverse geocode, route plans,
// the reverse-geocode and POI endpoints of GeocodeSearch/PoiSearch, the consent report, the track
// upload and the location licence service) on 127.0.0.1. It searches the POI file it ships (pois.tsv beside this
// file; each place typed as category;subcategory;kind, so a category name finds its places), reverse
// geocodes to the nearest places and builds routes between the given points with their real
// great-circle distances. The licence service always refuses. Point the SDK at it with
// System.setProperty("dmap.mapservice.url", LocalMapServer.start()).
package com.fenrano.api.stub;

import com.didi.trackupload.sdk.datachannel.protobuf.CollectSvrCoordinateReq;
import com.squareup.wire.Wire;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers every endpoint from one in-memory POI list, read once at start, so results never change
 * with live data as the public map services' do. Routes are straight lines between the given
 * points at fixed speeds, not routes along a road network.
 */
public final class LocalMapServer {
    /** The POI file, relative to the project root, unless the property dmap.stub.pois names one. */
    private static final String POI_FILE = "stubs/com/fenrano/api/stub/pois.tsv";
    private static final int OK = 10000;
    private static final int BAD_PARAMS = 20001;

    private static String baseUrl;
    private static List<Poi> pois;
    /** Track uploads received, oldest first. */
    public static final List<CollectSvrCoordinateReq> TRACK_UPLOADS = Collections.synchronizedList(new ArrayList<>());
    /** Bodies of the consent reports received, oldest first. */
    public static final List<String> CONSENT_REPORTS = Collections.synchronizedList(new ArrayList<>());

    private LocalMapServer() {
    }

    /** Starts the server once per process and returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() {
        if (baseUrl != null) return baseUrl;
        try {
            pois = loadPois(new File(System.getProperty("dmap.stub.pois", POI_FILE)));
            HttpServer server = bind("dmap.mapservice.url");
            server.createContext("/", LocalMapServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("local map server did not start", e);
        }
    }

    /**
     * A server on the port that the setting names when it already points at 127.0.0.1 (the test run sets it
     * before any class reads it), else on any free port.
     */
    public static HttpServer bind(String setting) throws IOException {
        String url = System.getProperty(setting, "");
        int port = 0;
        if (url.matches("http://127\\.0\\.0\\.1:\\d+/?")) {
            port = Integer.parseInt(url.replaceAll("\\D*127\\.0\\.0\\.1:(\\d+)/?", "$1"));
        }
        try {
            return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (java.net.BindException e) {
            return HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.endsWith("/YOUR_APP_ID")) {
                // The location licence service: no key is ever valid here.
                send(ex, 200, new JSONObject().put("metadata", new JSONObject().put("msgId", 40001)
                        .put("msgInfo", "auth refused")).put("results", ""));
                return;
            }
            String signature = ex.getRequestHeaders().getFirst("OpenMap-Signature");
            // Only checks that the OpenMap-Signature header is non-empty and that an authinfo
            // parameter is present. Any value passes, because the signature is never verified
            // against the request as a signing scheme would do.
            if (signature == null || signature.isEmpty() || !q.containsKey("authinfo")) {
                ex.getResponseHeaders().add("x-openmap-errno", "1001");
                ex.getResponseHeaders().add("x-openmap-errmsg", "missing signature");
                send(ex, 901, new JSONObject().put("status", 1001).put("msg", "missing signature"));
                return;
            }
            JSONObject reply;
            switch (path) {
                case "/api/v2/sdk/place/around": reply = placeSearch(q, true); break;
                case "/api/v2/sdk/place/inputtips":
                case "/api/v2/sdk/place/text": reply = placeSearch(q, false); break;
                case "/api/v2/sdk/geocode": reply = geocode(q); break;
                case "/api/v2/sdk/reversegeo": reply = reverseGeo(q); break;
                case "/api/v2/sdk/routeplanv3": reply = driving(q); break;
                case "/api/v2/sdk/walkroute": reply = simpleRoute(q, 1.2); break;
                case "/api/v2/sdk/bicycling": reply = simpleRoute(q, 4.0); break;
                case "/api/v2/sdk/transit": reply = transit(q); break;
                case "/api/v2/sdk/rgeo": reply = rgeo(q); break;
                case "/api/v2/sdk/poi/search": reply = poiSearch(q); break;
                case "/api/v2/sdk/a23a4d4a08b98bcd": reply = consent(ex); break;
                case "/api/v2/sdk/SDK_KEY_PLACEHOLDER": reply = track(ex); break;
                default:
                    sendText(ex, 404, "no such endpoint: " + path);
                    return;
            }
            send(ex, 200, reply);
        } catch (JSONException | RuntimeException e) {
            sendText(ex, 500, "server error: " + e);
        }
    }

    // ------------------------------------------------------------------ endpoints

    private static JSONObject placeSearch(Map<String, String> q, boolean around) throws JSONException {
        String keywords = q.get("keywords");
        if (keywords == null || keywords.trim().isEmpty()) return status(BAD_PARAMS, "keywords required");
        double[] center = q.containsKey("location") ? lngLat(q.get("location")) : null;
        if (q.containsKey("location") && center == null) return status(BAD_PARAMS, "bad location");
        String city = q.get("city");
        boolean cityLimit = "true".equals(q.get("city_limit")) || around && city != null;
        Integer maxDistance = q.containsKey("max_distance") ? Integer.valueOf(q.get("max_distance")) : null;
        List<Poi> hits = new ArrayList<>();
        for (Poi p : pois) {
            if (!p.matches(keywords.trim())) continue;
            if (cityLimit && city != null && !p.inCity(city)) continue;
            if (center != null && maxDistance != null && p.distanceTo(center) > maxDistance) continue;
            hits.add(p);
        }
        if (center != null && (around || "distance".equals(q.get("sortrule")))) {
            hits.sort(Comparator.comparingDouble(p -> p.distanceTo(center)));
        }
        JSONArray results = new JSONArray();
        for (Poi p : hits) {
            JSONObject item = p.placeJson();
            if (center != null) item.put("distance", Math.round(p.distanceTo(center)));
            results.put(item);
        }
        return status(OK, "ok").put("results", results);
    }

    private static JSONObject geocode(Map<String, String> q) throws JSONException {
        String address = q.get("address");
        if (address == null || address.trim().isEmpty()) return status(BAD_PARAMS, "address required");
        JSONArray geocodes = new JSONArray();
        for (Poi p : pois) {
            if (!(p.address.contains(address.trim()) || p.name.contains(address.trim()))) continue;
            if (q.get("city") != null && !p.inCity(q.get("city"))) continue;
            geocodes.put(new JSONObject().put("country", "中国").put("province", p.province).put("city", p.city)
                    .put("district", p.district).put("adcode", p.adcode).put("location", p.locationJson()));
        }
        return status(OK, "ok").put("results", new JSONObject().put("count", geocodes.length()).put("geocodes", geocodes));
    }

    private static JSONObject reverseGeo(Map<String, String> q) throws JSONException {
        double[] at = lngLat(q.get("location"));
        if (at == null) return status(BAD_PARAMS, "bad location");
        JSONArray results = new JSONArray();
        // Returns the five nearest POIs of the shipped file at any distance, however far away they
        // are. A real reverse geocoder resolves the address at the point itself.
        for (Poi p : nearest(at, 5)) {
            results.put(p.placeJson());
        }
        return status(OK, "ok").put("results", results);
    }

    private static JSONObject driving(Map<String, String> q) throws JSONException {
        JSONArray packs = new JSONArray(q.get("packs") == null ? "[]" : q.get("packs"));
        if (packs.length() == 0) return status(BAD_PARAMS, "packs required");
        JSONArray results = new JSONArray();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            List<double[]> stops = new ArrayList<>();
            stops.add(latLng(pack.optString("origin")));
            String waypoints = pack.optString("waypoints", "");
            if (!waypoints.isEmpty()) {
                for (String w : waypoints.split(";")) stops.add(latLng(w));
            }
            stops.add(latLng(pack.optString("destination")));
            if (stops.contains(null)) {
                results.put(new JSONObject().put("errcode", BAD_PARAMS).put("errmsg", "bad point"));
                continue;
            }
            double dist = pathLength(stops);
            // Driving time is the straight-line path length at a fixed 10 m/s, with one route
            // tagged fastest and no traffic or roads taken into account. For example, a 1000 m
            // path always gives 100 s.
            JSONObject route = new JSONObject().put("dist", dist).put("duration", Math.round(dist / 10.0))
                    .put("tag", "fastest").put("geo_list", geoList(stops));
            results.put(new JSONObject().put("errcode", 0).put("errmsg", "ok")
                    .put("routes", new JSONArray().put(route)));
        }
        return status(OK, "ok").put("results", results);
    }

    private static JSONObject simpleRoute(Map<String, String> q, double metresPerSecond) throws JSONException {
        double[] from = latLng(q.get("origin"));
        double[] to = latLng(q.get("destination"));
        if (from == null || to == null) return status(BAD_PARAMS, "origin and destination required");
        List<double[]> stops = List.of(from, to);
        // Walking uses 1.2 m/s and cycling 4.0 m/s over the direct great-circle line. For example,
        // 600 m gives 500 s on foot and 150 s by bicycle.
        double dist = pathLength(stops);
        JSONObject result = new JSONObject().put("errcode", 0).put("errmsg", "ok").put("dist", dist)
                .put("duration", Math.round(dist / metresPerSecond)).put("geo_list", geoList(stops));
        return status(OK, "ok").put("results", new JSONArray().put(result));
    }

    /** One bus ride between the stops nearest to each end, with the walks to and from them. */
    private static JSONObject transit(Map<String, String> q) throws JSONException {
        double[] from = latLng(q.get("origin"));
        double[] to = latLng(q.get("destination"));
        if (from == null || to == null) return status(BAD_PARAMS, "origin and destination required");
        // The board and alight stops are simply the POIs nearest each end, whatever their kind,
        // not real transit stops. Both ends can pick the same POI, which gives a ride of 0 m.
        Poi board = nearest(from, 1).get(0);
        Poi alight = nearest(to, 1).get(0);
        double walkIn = distance(from, board.point()), ride = distance(board.point(), alight.point());
        double walkOut = distance(alight.point(), to);
        // The line id, fare of 2 and stop count of 0 are fixed values. The ride is one straight
        // segment timed at 6 m/s.
        JSONObject bus = new JSONObject().put("name", "公交 " + board.name + "-" + alight.name).put("id", "1").put("type", 1)
                .put("departure_stop", board.stopJson()).put("arrival_stop", alight.stopJson())
                .put("start_station", board.name).put("terminal_station", alight.name).put("distance", ride)
                .put("duration", Math.round(ride / 6.0)).put("cost", 2).put("via_stops_count", 0)
                .put("polyline", lngLatText(board.point()) + ";" + lngLatText(alight.point()));
        JSONArray segments = new JSONArray()
                .put(new JSONObject().put("mode", "WALKING").put("walking", walk(from, board.point(), walkIn)))
                .put(new JSONObject().put("mode", "BUS").put("metrobus", new JSONArray().put(bus)))
                .put(new JSONObject().put("mode", "WALKING").put("walking", walk(alight.point(), to, walkOut)));
        JSONObject result = new JSONObject().put("origin", q.get("origin")).put("destination", q.get("destination"))
                .put("cost", 2).put("distance", walkIn + ride + walkOut).put("walking_distance", walkIn + walkOut)
                .put("duration", Math.round((walkIn + walkOut) / 1.2 + ride / 6.0)).put("segments", segments);
        return status(OK, "ok").put("results", new JSONArray().put(result));
    }

    private static JSONObject rgeo(Map<String, String> q) throws JSONException {
        // Uses only select_lng and select_lat; any other parameter of the request has no effect on
        // the five places returned.
        double[] at = new double[]{Double.parseDouble(q.get("select_lng")), Double.parseDouble(q.get("select_lat"))};
        JSONArray list = new JSONArray();
        for (Poi p : nearest(at, 5)) {
            list.put(new JSONObject().put("base_info", p.baseInfoJson())
                    .put("extend_info", new JSONObject().put("distance", String.valueOf(Math.round(p.distanceTo(at))))));
        }
        return new JSONObject().put("errno", 0).put("errmsg", "ok").put("trace_id", traceId())
                .put("search_id", traceId()).put("rgeo_result", list);
    }

    private static JSONObject poiSearch(Map<String, String> q) throws JSONException {
        String query = q.get("query");
        if (query == null || query.isEmpty()) {
            return new JSONObject().put("errno", BAD_PARAMS).put("errmsg", "query required");
        }
        double[] at = new double[]{Double.parseDouble(q.get("select_lng")), Double.parseDouble(q.get("select_lat"))};
        List<Poi> hits = new ArrayList<>();
        for (Poi p : pois) {
            if (p.matches(query) && (q.get("city") == null || p.inCity(q.get("city")))) hits.add(p);
        }
        hits.sort(Comparator.comparingDouble(p -> p.distanceTo(at)));
        JSONArray list = new JSONArray();
        for (Poi p : hits) {
            list.put(new JSONObject().put("base_info", p.baseInfoJson())
                    .put("extend_info", new JSONObject().put("distance", String.valueOf(Math.round(p.distanceTo(at))))));
        }
        return new JSONObject().put("errno", 0).put("errmsg", "ok").put("result", list);
    }

    private static JSONObject consent(HttpExchange ex) throws IOException, JSONException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        new JSONObject(body);
        CONSENT_REPORTS.add(body);
        return new JSONObject().put("metadata", new JSONObject().put("msgId", OK).put("msgInfo", "ok"));
    }

    private static JSONObject track(HttpExchange ex) throws IOException, JSONException {
        // Upload bodies are parsed and kept in TRACK_UPLOADS for inspection, and every upload that
        // parses gets errno 0.
        TRACK_UPLOADS.add(new Wire().parseFrom(readAll(ex.getRequestBody()), CollectSvrCoordinateReq.class));
        return new JSONObject().put("errno", 0);
    }

    // ------------------------------------------------------------------ geometry

    /** Great-circle distance in metres between two lng,lat points. */
    static double distance(double[] a, double[] b) {
        double r = 6371008.8;
        double dLat = Math.toRadians(b[1] - a[1]), dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double pathLength(List<double[]> stops) {
        double d = 0;
        for (int i = 1; i < stops.size(); i++) d += distance(stops.get(i - 1), stops.get(i));
        return Math.round(d * 10) / 10.0;
    }

    /** The stops with points every ~200 m between them. */
    private static JSONArray geoList(List<double[]> stops) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < stops.size(); i++) {
            double[] a = stops.get(i);
            if (i == 0) list.put(point(a));
            if (i + 1 == stops.size()) break;
            double[] b = stops.get(i + 1);
            // Intermediate points are interpolated linearly in degrees, one about every 200 m of
            // great-circle distance, so the geometry is a straight line rather than a road shape.
            int n = Math.max(1, (int) (distance(a, b) / 200));
            for (int k = 1; k <= n; k++) {
                list.put(point(new double[]{a[0] + (b[0] - a[0]) * k / n, a[1] + (b[1] - a[1]) * k / n}));
            }
        }
        return list;
    }

    private static JSONObject point(double[] p) throws JSONException {
        return new JSONObject().put("latitude", p[1]).put("longitude", p[0]);
    }

    private static JSONObject walk(double[] from, double[] to, double dist) throws JSONException {
        return new JSONObject().put("origin", lngLatText(from)).put("destination", lngLatText(to))
                .put("distance", dist).put("duration", Math.round(dist / 1.2));
    }

    private static List<Poi> nearest(double[] at, int n) {
        List<Poi> sorted = new ArrayList<>(pois);
        sorted.sort(Comparator.comparingDouble(p -> p.distanceTo(at)));
        return sorted.subList(0, Math.min(n, sorted.size()));
    }

    /** "lng,lat" to {lng, lat}, or null when it is not two numbers in range. */
    static double[] lngLat(String text) {
        if (text == null) return null;
        String[] parts = text.trim().split(",");
        if (parts.length != 2) return null;
        try {
            double lng = Double.parseDouble(parts[0].trim()), lat = Double.parseDouble(parts[1].trim());
            return Math.abs(lng) <= 180 && Math.abs(lat) <= 90 ? new double[]{lng, lat} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Route points: "lng,lat" as the pingers ask for, or "lat,lng" when only that reading is in range. */
    static double[] latLng(String text) {
        double[] p = lngLat(text);
        if (p != null || text == null || text.indexOf(',') < 0) return p;
        return lngLat(text.substring(text.indexOf(',') + 1) + "," + text.substring(0, text.indexOf(',')));
    }

    private static String lngLatText(double[] p) {
        return p[0] + "," + p[1];
    }

    // ------------------------------------------------------------------ plumbing

    private static JSONObject status(int status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg).put("trace_id", traceId());
    }

    private static String traceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, JSONObject body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        write(ex, code, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        write(ex, code, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static List<Poi> loadPois(File file) throws IOException {
        List<Poi> list = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            list.add(new Poi(f[0], Double.parseDouble(f[1]), Double.parseDouble(f[2]), f[3], f[4], f[5], f[6], f[7], f[8], f[9]));
        }
        return list;
    }

    private static final class Poi {
        final String name, address, province, city, cityCode, district, adcode, type;
        final double lng, lat;

        Poi(String name, double lng, double lat, String address, String province, String city, String cityCode,
            String district, String adcode, String type) {
            this.name = name;
            this.lng = lng;
            this.lat = lat;
            this.address = address;
            this.province = province;
            this.city = city;
            this.cityCode = cityCode;
            this.district = district;
            this.adcode = adcode;
            this.type = type;
        }

        double[] point() {
            return new double[]{lng, lat};
        }

        double distanceTo(double[] p) {
            return distance(point(), p);
        }

        /** The keyword in the name or address, or in one level of the type (category;subcategory;kind). */
        boolean matches(String keywords) {
            if (name.contains(keywords) || address.contains(keywords)) return true;
            for (String level : type.split(";")) {
                if (level.contains(keywords)) return true;
            }
            return false;
        }

        boolean inCity(String c) {
            return city.startsWith(c) || c.startsWith(city) || cityCode.equals(c);
        }

        JSONObject locationJson() throws JSONException {
            return new JSONObject().put("lng", lng).put("lat", lat);
        }

        JSONObject placeJson() throws JSONException {
            return new JSONObject().put("name", name).put("location", locationJson()).put("address", address)
                    .put("province", province).put("city", city).put("district", district).put("adcode", adcode)
                    .put("address_all", province + city + address);
        }

        JSONObject baseInfoJson() throws JSONException {
            return new JSONObject().put("displayname", name).put("address", address)
                    .put("addressAll", province + city + address).put("lat", lat).put("lng", lng)
                    .put("city_name", city).put("city_code", cityCode).put("city", city)
                    .put("county_id", adcode).put("county", district);
        }

        JSONObject stopJson() throws JSONException {
            return new JSONObject().put("name", name).put("id", adcode).put("location", lng + "," + lat);
        }
    }
}
