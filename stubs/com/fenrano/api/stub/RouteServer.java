// Stand-in for the navigation route server (not reachable): a local HTTP server that answers route
// requests (RouteRequestBuilder's JSON) with routes through the given points in the format RouteParser
// reads. Route 1 runs straight from point to point, route 2 takes gridded legs (north-south, then
// east-west); lengths are real great-circle lengths, durations come from a fixed speed. Order route requests
// (order_route_api_proto RouteReq) get the straight route between the order's two places as a RouteRes; a driver's
// order route request (OrderRouteApi.DriverOrderRouteReq, told apart by its version) gets the routes from its start
// through its order points to its end, in the JSON the route requests get.
package com.fenrano.api.stub;

import com.didi.map.outer.model.LatLng;
import com.fenrano.api.DistanceCalculator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;
import order_route_api_proto.RouteService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds route replies from geometry: each handler reduces its request to [lat, lng] stops,
 * answering 400 for coordinates beyond ±90/±180, and routes() gives error 20003 when first and
 * last stop match, else a straight and a gridded route. route() cuts each leg into equal steps of
 * at most 50 m (a 120 m leg takes 3) and tags stops and turns with the point index where they
 * fall; time is length over 10 m/s in whole minutes rounded up, so 1200 m gives 2. The order-route
 * handler tries a versioned driver request first, else copies the first route into a RouteRes,
 * sending an empty 400 on failure.
 */
public final class RouteServer {
    /** 36 km/h. */
    static final double SPEED_M_PER_S = 10.0;
    /** Shape points are at most this far apart. */
    static final double STEP_M = 50.0;
    static final int ERROR_SAME_START_END = 20003;
    private static final double EARTH_RADIUS_M = 6378137.0;
    private static HttpServer server;
    private static String baseUrl;
    private static long nextRouteId = 1;

    private RouteServer() {
    }

    /** Starts the server once on 127.0.0.1 and returns its base URL (later calls return the same). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = LocalMapServer.bind("fenrano.navi.host");
            server.createContext("/navi/v1/route", RouteServer::handleRoute);
            server.createContext("/navi/v1/orderroute", RouteServer::handleOrderRoute);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return baseUrl;
    }

    private static void handleRoute(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try {
            JSONObject req = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            List<double[]> stops = new ArrayList<>();
            stops.add(point(req.getJSONObject("start")));
            JSONArray pass = req.optJSONArray("pass");
            for (int i = 0; pass != null && i < pass.length(); i++) {
                stops.add(point(pass.getJSONObject(i)));
            }
            stops.add(point(req.getJSONObject("end")));
            reply = routes(stops).toString();
        } catch (IllegalArgumentException | org.json.JSONException e) {
            status = 400;
            reply = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        sendJson(ex, status, reply);
    }

    private static void handleOrderRoute(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        OrderRouteApi.DriverOrderRouteReq driverReq = null;
        try {
            driverReq = OrderRouteApi.DriverOrderRouteReq.parseFrom(body);
        } catch (IOException e) {
            // not a driver's request
        }
        if (driverReq != null && driverReq.version != null) {
            handleDriverOrderRoute(ex, driverReq);
            return;
        }
        int status = 200;
        RouteService.RouteRes.Builder res = new RouteService.RouteRes.Builder();
        try {
            RouteService.RouteReq req = RouteService.RouteReq.parseFrom(body);
            List<double[]> stops = new ArrayList<>();
            stops.add(point(req.startPoint.getLat(), req.startPoint.getLng()));
            stops.add(point(req.destPoint.getLat(), req.destPoint.getLng()));
            JSONObject reply = routes(stops);
            res.ret = reply.getInt("errorCode");
            if (res.ret == 0) {
                JSONObject route = reply.getJSONArray("routes").getJSONObject(0);
                res.routeId = Long.parseLong(route.getString("routeId"));
                res.eta = route.getInt("time");
                res.distance = route.getInt("distance");
                JSONArray points = route.getJSONArray("points");
                List<Basic.DoublePoint> geo = new ArrayList<>();
                for (int i = 0; i < points.length(); i++) {
                    JSONArray p = points.getJSONArray(i);
                    geo.add(Basic.DoublePoint.newBuilder().setLat((float) p.getDouble(0)).setLng((float) p.getDouble(1)).build());
                }
                res.geo = geo;
            }
        } catch (IOException | RuntimeException | org.json.JSONException e) {
            status = 400;
        }
        byte[] out = status == 200 ? res.build().toByteArray() : new byte[0];
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(status, out.length > 0 ? out.length : -1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void handleDriverOrderRoute(HttpExchange ex, OrderRouteApi.DriverOrderRouteReq req) throws IOException {
        int status = 200;
        String reply;
        try {
            List<double[]> stops = new ArrayList<>();
            stops.add(point(req.startPoint.getLat(), req.startPoint.getLng()));
            for (Basic.OdPoint od : req.odPoints) {
                stops.add(point(od.point.getLat(), od.point.getLng()));
            }
            stops.add(point(req.endPoint.getLat(), req.endPoint.getLng()));
            reply = routes(stops).toString();
        } catch (IllegalArgumentException | NullPointerException | org.json.JSONException e) {
            status = 400;
            reply = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        sendJson(ex, status, reply);
    }

    private static void sendJson(HttpExchange ex, int status, String reply) throws IOException {
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static double[] point(JSONObject o) throws org.json.JSONException {
        return point(o.getDouble("lat"), o.getDouble("lng"));
    }

    private static double[] point(double lat, double lng) {
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new IllegalArgumentException("coordinate out of range: " + lat + "," + lng);
        }
        return new double[]{lat, lng};
    }

    private static synchronized JSONObject routes(List<double[]> stops) throws org.json.JSONException {
        JSONObject reply = new JSONObject();
        double[] first = stops.get(0);
        double[] last = stops.get(stops.size() - 1);
        if (first[0] == last[0] && first[1] == last[1]) {
            reply.put("errorCode", ERROR_SAME_START_END);
            reply.put("routes", new JSONArray());
            return reply;
        }
        reply.put("errorCode", 0);
        reply.put("recommendInfo", "");
        JSONArray routes = new JSONArray();
        routes.put(route(stops, false));
        routes.put(route(stops, true));
        reply.put("routes", routes);
        return reply;
    }

    /** One route through the stops; gridded routes turn at the corner of each leg. */
    private static JSONObject route(List<double[]> stops, boolean gridded) throws org.json.JSONException {
        List<double[]> corners = new ArrayList<>();
        List<Integer> stopCorner = new ArrayList<>();
        corners.add(stops.get(0));
        for (int i = 1; i < stops.size(); i++) {
            double[] from = stops.get(i - 1);
            double[] to = stops.get(i);
            if (gridded && from[0] != to[0] && from[1] != to[1]) {
                corners.add(new double[]{to[0], from[1]});
            }
            corners.add(to);
            stopCorner.add(corners.size() - 1);
        }
        JSONArray points = new JSONArray();
        JSONArray segments = new JSONArray();
        JSONArray pass = new JSONArray();
        double length = 0;
        int index = 0;
        points.put(new JSONArray().put(corners.get(0)[0]).put(corners.get(0)[1]));
        for (int c = 1; c < corners.size(); c++) {
            double[] a = corners.get(c - 1);
            double[] b = corners.get(c);
            double leg = distance(a, b);
            length += leg;
            int steps = Math.max(1, (int) Math.ceil(leg / STEP_M));
            for (int s = 1; s <= steps; s++) {
                double f = (double) s / steps;
                points.put(new JSONArray().put(a[0] + (b[0] - a[0]) * f).put(a[1] + (b[1] - a[1]) * f));
            }
            index += steps;
            boolean isStop = stopCorner.contains(c);
            if (isStop && c < corners.size() - 1) {
                pass.put(new JSONObject().put("lat", b[0]).put("lng", b[1]).put("coorIdx", index));
            }
            if (c < corners.size() - 1) {
                String action = isStop ? "到达途经点" : turn(a, b, corners.get(c + 1));
                segments.put(new JSONObject().put("coorIdx", index).put("action", action).put("roadName", ""));
            }
        }
        JSONObject route = new JSONObject();
        route.put("routeId", String.valueOf(nextRouteId++));
        route.put("naviType", 0);
        route.put("distance", (int) Math.round(length));
        route.put("time", (int) Math.ceil(length / SPEED_M_PER_S / 60.0));
        route.put("points", points);
        route.put("pass", pass);
        route.put("segments", segments);
        return route;
    }

    /** Turn text at b when coming from a and going on to c. */
    private static String turn(double[] a, double[] b, double[] c) {
        return DistanceCalculator.TURN_WORDS[DistanceCalculator.turnCode(new LatLng(a[0], a[1]), new LatLng(b[0], b[1]), new LatLng(c[0], c[1]))];
    }

    static double distance(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]);
        double la2 = Math.toRadians(b[0]);
        double dLat = la2 - la1;
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
