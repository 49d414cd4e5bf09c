package com.fenrano.api;

import com.didi.hawaii.log.HWLog;

import java.util.Map;

/** Analytics events of the navigation; this build has no analytics service, so they are only logged. */
public final class OmegaTracker {
    private OmegaTracker() {
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        HWLog.d("Omega", eventId + " " + attrs);
    }

    public static void trackMessage(String message) {
        HWLog.d("Omega", message);
    }

    /** The analytics device id; none without an analytics service. */
    public static String getOmegaId() {
        return com.didi.hawaii.utils.HWSystem.getOmegaId();
    }

    public static void trackSimpleEvent(String eventId) {
        HWLog.d("Omega", eventId);
    }
}
