package com.fenrano.api;

import java.util.HashMap;

/**
 * Route search as the traffic strategies use it.
 */
public interface RouteSearchSource {

    /**
     * Fetches traffic for a route: as a parsed result, or as the raw request bytes the caller
     * sends itself.
     */
    interface TrafficFetcher {
        RouteResult parseTrafficData(String orderId, byte[] trafficData);

        RouteResult searchTrafficData(String orderId, boolean needUpdateSoundCockpit, HashMap<Long, BindCarResult> cachedBindCarResults, boolean hasMJOEvent);

        byte[] buildTrafficRequest(String orderId, boolean isMainRouteId, HashMap<Long, BindCarResult> cachedBindCarResults, boolean hasMJOEvent);
    }
}
