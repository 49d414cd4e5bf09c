package com.fenrano.api;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/** The car's state at the start of a route search, as the order route request sends it. */
public class RouteParam {
    public LatLng startPoint;
    public float startAngle;
    public float startSpeed;
    public int startAccuracy;
    /** The last route id, sent with reference searches. */
    public String lastDiDiRouteId;
    public List<LatLng> passNodes;
    public LatLng endPoint;
    public NavigationAttachResult extraInfo;
    public NavigationPlanParam navParam;

    /** The search URL with the car's matched position when the search carries one. */
    public String appendParams(String url) {
        if (extraInfo == null || !extraInfo.isValidAttach || extraInfo.attached == null) {
            return url;
        }
        Point p = MercatorUtils.toPoint(extraInfo.attached);
        return url + "&attachpos=" + p.x + "," + p.y + "," + extraInfo.segmentIndex;
    }
}
