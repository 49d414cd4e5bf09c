package com.fenrano.api;

import java.util.Map;

/**
 * Stand-in for the analytics (Omega) service the SDK reports its events to: there is no
 * collector, so each event goes to the location log.
 */
public class Analytics {

    public static void trackEvent(String event) {
        trackEvent(event, null);
    }

    public static void trackEvent(String event, Map<String, ?> params) {
        LogUtil.logBamai("[event] " + event + (params != null ? " " + params : ""));
    }

    public static void track(Event event) {
        trackEvent("" + event);
    }
}
