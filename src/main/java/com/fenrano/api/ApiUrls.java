package com.fenrano.api;

/**
 * The navigation servers' URLs. The host is read once from the system property
 * "fenrano.navi.host" (default https://lbs.example), so runs and tests can point it at this
 * machine.
 */
public final class ApiUrls {
    private static final String HOST = System.getProperty("fenrano.navi.host", "https://lbs.example");

    public static final String ROUTE_URL = HOST + "/navi/v1/route";
    public static final String ROUTE_URL_SOURCE_10000 = HOST + "/navi/v1/route?source=10000";
    public static final String COMPAT_ROUTE_URL = HOST + "/navi/v1/route?compat=1";
    public static final String SELF_DRIVING_ROUTE_URL = HOST + "/navi/v1/route?selfdriving=1";
    public static final String NG_PACK_ROUTE_URL = HOST + "/navi/v1/route?ngpack=1";
    public static final String COMPAT_NG_PACK_ROUTE_URL = HOST + "/navi/v1/route?compat=1&ngpack=1";
    public static final String orderRouteUrl = HOST + "/navi/v1/orderroute";
    public static final String dynamicLayerUrl = HOST + "/map/v1/dynamiclayer";
    /** GET form of the route search; the search's query follows. */
    public static final String routeGetUrl = HOST + "/navi/v1/routeget?";
    /** The route engine's query that an order route request carries inside it. */
    public static final String routeEngineUrl = HOST + "/navi/v1/engine?";
    public static final String trafficDefaultUrl = HOST + "/navi/v1/traffic";
    public static final String trafficDidiUrl = HOST + "/navi/v1/traffic?source=10000";
    public static final String trafficCompatUrl = HOST + "/navi/v1/traffic?compat=1";

    private ApiUrls() {
    }
}
