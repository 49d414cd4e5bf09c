/*
 * Builds one POI search, one geocoding and one route planning service from a single Android
 * Context and hands them out through getters, so callers share the same three instances for the
 * client's lifetime.
 */
package com.fenrano.api.mapwebsdk.core;

import android.content.Context;

import com.fenrano.api.mapwebsdk.service.GeocodingService;
import com.fenrano.api.mapwebsdk.service.RoutePlanningService;
import com.fenrano.api.mapwebsdk.service.SearchForPOIServices;

public class MapServiceClient {

    private SearchForPOIServices searchForPOIServices;
    private GeocodingService geocodingService;
    private RoutePlanningService routePlanningService;

    /**
     * All three services are created eagerly here with the same context.
     */
    public MapServiceClient(Context context) {
        searchForPOIServices = new SearchForPOIServices(context);
        geocodingService = new GeocodingService(context);
        routePlanningService = new RoutePlanningService(context);
    }

    public SearchForPOIServices getSearchForPOIServices() {
        return searchForPOIServices;
    }

    public GeocodingService getGeocodingService() {
        return geocodingService;
    }

    public RoutePlanningService getRoutePlanningService() {
        return routePlanningService;
    }
}
