/*
 * Adds an integer mode to NavigationPlanParam; both constructors set it to 0, and setMode changes
 * it. URL building and every other behaviour are inherited.
 */
package com.fenrano.api;

import java.util.List;

public class RouteUrlWithMode extends NavigationPlanParam {
    private int mode;

    public RouteUrlWithMode(final RoutePoint from, final RoutePoint to, final int routeType, final boolean avoidHighway, final boolean avoidToll, final int adsorbLen, final String city, final float angle, final String extraParam, final String extraValue, final int yaw, final boolean extraFlag, final List<PassNode> passNodes) {
        // Reaches the parent constructor that stores the thirteenth argument in extraFlag and
        // forces initialized to true.
        super(from, to, routeType, avoidHighway, avoidToll, adsorbLen, city, angle, extraParam, extraValue, yaw, extraFlag, passNodes);
        this.mode = 0;
    }

    public RouteUrlWithMode(final RoutePoint from, final RoutePoint to, final int routeType, final boolean avoidHighway, final boolean avoidToll, final int adsorbLen, final String city, final float angle, final String extraParam, final String extraValue, final int yaw, final boolean extraFlag, final List<PassNode> passNodes, final String extraText) {
        // Reaches the parent constructor that sets initialized to false and stores extraText.
        super(from, to, routeType, avoidHighway, avoidToll, adsorbLen, city, angle, extraParam, extraValue, yaw, extraFlag, passNodes, extraText);
        this.mode = 0;
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }
}
