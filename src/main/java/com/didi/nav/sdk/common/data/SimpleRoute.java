package com.didi.nav.sdk.common.data;

/**
 * One route of the multi-route card: the engine's route id, name and description, with the
 * distance (metres), time (seconds) and traffic-light count of the route.
 */
public class SimpleRoute {
    public String routeId;
    public String name;
    public String description;
    public String routeTag;
    public String tollInfo;
    public long distance;
    public long time;
    public long trafficLightCount;

    public SimpleRoute(String routeId, String name, String description) {
        this.routeId = routeId;
        this.name = name;
        this.description = description;
    }
}
