package com.fenrano.api;

import com.didi.hawaii.log.HWLog;

/** Technical events (crashes); with no analytics service they are only logged. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String event, String detail) {
        HWLog.d("EventTracker", event + " " + detail);
    }
}
