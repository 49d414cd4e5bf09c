package com.fenrano.api;

/** Traces the route searches' network requests (sent, answered, failed) to the analytics log. */
final class RequestTracer {
    private RequestTracer() {
    }

    static void traceEvent(String event) {
        OmegaTracker.trackSimpleEvent(event);
    }

    static void traceFailure(String event) {
        OmegaTracker.trackSimpleEvent(event + " fail");
    }
}
