/*
 * Each static method packs one location anomaly into a parameter map and sends it as a named event
 * through Analytics.trackEvent. The methods share no state and can be called in any order.
 */
package com.fenrano.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports abnormal location behaviour to the analytics: fixes lagging the system fix, drift
 * records, jumps, source switches and exceptions.
 */
class JammerReporter {

    /**
     * The SDK's fix is older than the system fix (locTime -1: the SDK has none).
     */
    static void report(long sysLocationTime, long locationTime) {
        Map<String, Object> params = new HashMap<>();
        // Both times are sent as given, so a locationTime of -1 reaches the event unchanged.
        params.put("sys_loc_time", sysLocationTime);
        params.put("loc_time", locationTime);
        Analytics.trackEvent("map_locsdk_jammer_delay_bt", params);
    }

    static void report(DriftDetector.JammerLocationRecord record) {
        // Every field of the drift record goes out under its own key, as one event per record.
        Map<String, Object> params = new HashMap<>();
        params.put("locations", record.getJammerLocationsStr());
        params.put("tag", record.getJammerLocationTag());
        params.put("uid", record.getUid());
        params.put("order_id", record.getOrderId());
        params.put("phone_time", record.getPhoneTimeMillis());
        params.put("city", record.getDriftCityName());
        params.put("order_status", record.getOrderStatus());
        params.put("nav", record.isNavStatus());
        Analytics.trackEvent("map_locsdk_jammer_drift_bt", params);
    }

    static void reportLocationJump(double distance, long durationMs, String fromSource, String toSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("distance", distance);
        params.put("duration", durationMs);
        params.put("from", fromSource);
        params.put("to", toSource);
        Analytics.trackEvent("map_locsdk_location_jump_bt", params);
    }

    /**
     * Reports when consecutive fixes come from different sources.
     */
    static void onLocationChanged(DidiLocation last, DidiLocation current, String component) {
        // Nothing is sent when either fix is missing, or when last's source, turned into text with
        // String.valueOf, equals current's source.
        if (last == null || current == null || String.valueOf(last.getSource()).equals(current.getSource())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("from", last.getSource());
        params.put("to", current.getSource());
        params.put("component", component);
        Analytics.trackEvent("map_locsdk_source_switch_bt", params);
    }

    static void reportException(Exception e, String where) {
        Map<String, Object> params = new HashMap<>();
        params.put("where", where);
        // String.valueOf means a null exception sends the text "null" instead of throwing here.
        params.put("exception", String.valueOf(e));
        Analytics.trackEvent("map_locsdk_exception_bt", params);
    }
}
