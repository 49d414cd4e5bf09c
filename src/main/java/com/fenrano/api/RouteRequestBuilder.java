/*
 * Builds the UTF-8 bytes of one JSON route request from a DriverParams and a RouteRequestParams.
 * Both objects are kept by reference and read only inside build, so each call reflects their
 * current values. The point method turns each NaviPoi into a small JSON object for the start, the
 * end and each pass entry.
 */
package com.fenrano.api;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Encodes a route request as the route server reads it: a JSON object with the start, the end,
 * the stopovers in order, the strategy and the session fields.
 */
public class RouteRequestBuilder {
    private final DriverParams params;
    private final RouteRequestParams routeParams;

    public RouteRequestBuilder(DriverParams params, RouteRequestParams routeParams) {
        this.params = params;
        this.routeParams = routeParams;
    }

    /** Built on every send, so each retry carries the current sequence and session ids. */
    public byte[] build() {
        // org.json throws the checked JSONException, for example for a NaN or infinite latitude.
        // It is rethrown unchecked, so build declares no exceptions.
        try {
            JSONObject req = new JSONObject();
            // With org.json, putting a null value removes the key, so a null source, session id,
            // trip id or version leaves that key out instead of writing null.
            req.put("source", params.getSource());
            req.put("eventType", routeParams.getEventType());
            req.put("seq", routeParams.getSeq());
            req.put("sessionId", routeParams.getSessionId());
            req.put("tripId", routeParams.getTripId());
            req.put("version", routeParams.getVersion());
            req.put("start", point(routeParams.getStartPoint()));
            req.put("end", point(routeParams.getEndPoint()));
            JSONArray pass = new JSONArray();
            List<NaviPoi> passPoints = routeParams.getPassPoints();
            // A null list still gives an empty "pass" array, so that key is always present, and
            // list order is kept.
            if (passPoints != null) {
                for (NaviPoi poi : passPoints) {
                    pass.put(point(poi));
                }
            }
            req.put("pass", pass);
            RouteStrategy strategy = routeParams.getRouteStrategy();
            if (strategy != null) {
                JSONObject s = new JSONObject();
                s.put("autoRecommend", strategy.isAutoRecommend());
                s.put("timeFirst", strategy.isTimeFirst());
                s.put("highwayFirst", strategy.isHighwayFirst());
                s.put("avoidJam", strategy.isAvoidJam());
                s.put("avoidCharge", strategy.isAvoidCharge());
                s.put("avoidRestrict", strategy.isAvoidRestrict());
                req.put("strategy", s);
            }
            return req.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject point(NaviPoi poi) throws JSONException {
        JSONObject o = new JSONObject();
        // A null poi becomes {} rather than JSON null, so "start" and "end" are always objects.
        if (poi == null) {
            return o;
        }
        if (poi.point != null) {
            o.put("lat", poi.point.latitude);
            o.put("lng", poi.point.longitude);
        }
        // putOpt skips null values: a poi at 39.9, 116.4 with a null uid and the name "A" gives
        // lat, lng and name, but no uid key.
        o.putOpt("uid", poi.uid);
        o.putOpt("name", poi.name);
        return o;
    }
}
