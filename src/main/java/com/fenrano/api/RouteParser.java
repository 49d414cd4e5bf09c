/*
 * Turns the route server's reply bytes into a RouteParseResult: parse decodes them as UTF-8,
 * copies errorCode and recommendInfo, then hands each routes entry to parseRoute. Any exception
 * while reading is caught, including a null body, bad JSON or a missing required key. It discards
 * every route read so far and sets ERROR_UNREADABLE, so a result never holds part of a reply. Each
 * route gets the caller's event type, start and end.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.map.outer.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the route server's reply: {"errorCode":0,"recommendInfo":"",
 * "routes":[{"routeId","naviType","distance" (m),"time" (min),"points":[[lat,lng],…],
 * "pass":[{"lat","lng","coorIdx"}],"segments":[{"coorIdx","action","roadName"}]}]}. A reply that
 * cannot be read gives no routes and error code 30000.
 */
public class RouteParser {
    /**
     * RouteDataParser turns any non-zero code, this one included, into CODE_FAILED.
     */
    static final int ERROR_UNREADABLE = 30000;
    private final byte[] body;

    public RouteParser(byte[] body) {
        this.body = body;
    }

    public RouteParseResult parse(int eventType, RoutePoint start, RoutePoint end) {
        RouteParseResult result = new RouteParseResult();
        result.routes = new ArrayList<>();
        try {
            JSONObject reply = new JSONObject(new String(body, StandardCharsets.UTF_8));
            // A missing errorCode counts as 0; the server's code is kept even when routes follow.
            result.errorCode = reply.optInt("errorCode", 0);
            result.recommendInfo = reply.optString("recommendInfo", "");
            JSONArray routes = reply.optJSONArray("routes");
            // A reply without a routes array gives an empty list, not an error.
            for (int i = 0; routes != null && i < routes.length(); i++) {
                result.routes.add(parseRoute(routes.getJSONObject(i), eventType, start, end));
            }
        } catch (Exception e) {
            HWLog.e("RouteParser", "unreadable route reply: " + e);
            // Drops routes read before the failure: if the second of three routes lacks distance,
            // the first goes too.
            result.routes.clear();
            result.errorCode = ERROR_UNREADABLE;
        }
        return result;
    }

    private static RouteInfo2 parseRoute(JSONObject o, int eventType, RoutePoint start, RoutePoint end) throws Exception {
        RouteInfo2 route = new RouteInfo2();
        route.setRouteId(o.getString("routeId"));
        // Optional, defaulting to 0; routeId, distance, time and points are required and throw
        // when absent.
        route.naviType = o.optInt("naviType", 0);
        route.distance = o.getInt("distance");
        route.time = o.getInt("time");
        route.requestType = eventType;
        route.start = start;
        route.end = end;
        JSONArray points = o.getJSONArray("points");
        for (int i = 0; i < points.length(); i++) {
            // Latitude comes first, so [39.9, 116.4] gives LatLng(39.9, 116.4); a shorter pair
            // throws.
            JSONArray p = points.getJSONArray(i);
            route.routePoints.add(new LatLng(p.getDouble(0), p.getDouble(1)));
        }
        JSONArray pass = o.optJSONArray("pass");
        for (int i = 0; pass != null && i < pass.length(); i++) {
            JSONObject p = pass.getJSONObject(i);
            PassPoint point = new PassPoint();
            point.point = new LatLng(p.getDouble("lat"), p.getDouble("lng"));
            // Here coorIdx defaults to 0 when absent, while lat and lng are required; a segment's
            // coorIdx is required too.
            point.coorIdx = p.optInt("coorIdx");
            route.getPassPoints().add(point);
        }
        JSONArray segments = o.optJSONArray("segments");
        for (int i = 0; segments != null && i < segments.length(); i++) {
            JSONObject s = segments.getJSONObject(i);
            RouteSegment segment = new RouteSegment();
            segment.coorIdx = s.getInt("coorIdx");
            // Both default to the empty string when absent.
            segment.action = s.optString("action");
            segment.roadName = s.optString("roadName");
            route.segments.add(segment);
        }
        return route;
    }
}
