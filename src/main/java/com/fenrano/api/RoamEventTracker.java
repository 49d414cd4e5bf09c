package com.fenrano.api;

import com.didi.hawaii.log.HWLog;

import java.util.Map;

/** Roaming analytics events; with no analytics service they are only logged. */
public final class RoamEventTracker {
    private RoamEventTracker() {
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        HWLog.d("Roam", eventId + " " + attrs);
    }

    /** An avoid-intersection icon shown (show) or clicked, with the order it was shown on. */
    public static void trackRouteAvoid(boolean show, String cityId, String orderId, String orderStage, String iconType, String explainType) {
        Map<String, String> attrs = new java.util.HashMap<>();
        attrs.put("city_id", cityId);
        attrs.put("order_id", orderId);
        attrs.put("order_stage", orderStage);
        attrs.put("icon_type", iconType);
        attrs.put("explain_type", explainType);
        trackEvent(show ? "route_avoid_sw" : "route_avoid_ck", attrs);
    }
}
