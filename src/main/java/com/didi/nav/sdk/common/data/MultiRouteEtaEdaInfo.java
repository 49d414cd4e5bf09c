package com.didi.nav.sdk.common.data;

/**
 * Remaining distance (metres), time (seconds) and traffic-light count of one route.
 */
public class MultiRouteEtaEdaInfo {
    public long distance;
    public long time;
    public long trafficLightCount;
}
