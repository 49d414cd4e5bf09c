package com.fenrano.api;

/**
 * The engine session's route answers that NavigationManager hands on unread: how a segment matches
 * the route, a route's details, events and summary, the guidance now and next, and the progress.
 */
public final class NaviRouteTypes {
    private NaviRouteTypes() {
    }

    public static class SegmentMatch {
    }

    public static class RouteDetail {
    }

    public static class RouteEvent {
    }

    public static class RouteSummary {
    }

    public static class GuideInfo {
    }

    public static class RouteProgress {
    }
}
