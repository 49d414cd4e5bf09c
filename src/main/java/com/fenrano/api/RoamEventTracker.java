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
}
