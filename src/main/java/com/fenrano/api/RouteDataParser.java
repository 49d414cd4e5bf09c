package com.fenrano.api;

/** Reads route data that a reply carries (the navigation events of a traffic reply) into routes. */
public final class RouteDataParser {
    private RouteDataParser() {
    }

    /** Null when there is no data; otherwise the routes RouteParser reads, with CODE_OK or CODE_FAILED. */
    public static NaviRouteResponse parseRouteData(byte[] data, RoutePoint start, int eventType, RoutePoint end, long lastRouteId) {
        if (data == null) {
            return null;
        }
        RouteParseResult parsed = new RouteParser(data).parse(eventType, start, end);
        NaviRouteResponse response = new NaviRouteResponse();
        response.routes = parsed.routes;
        response.recommendInfo = parsed.recommendInfo;
        response.ret_code = parsed.errorCode == 0 ? NaviRouteResponse.CODE_OK : NaviRouteResponse.CODE_FAILED;
        return response;
    }
}
