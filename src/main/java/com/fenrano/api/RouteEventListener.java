package com.fenrano.api;

/**
 * Hears from the navigation when the car leaves the route: the engine's way-out, as the
 * navigation's listeners take it.
 */
public interface RouteEventListener extends NaviListener {

    void onOffRoute(DistanceCalculator.RoadTypeInfo info);

    @Override
    default void onWayOut(DistanceCalculator.RoadTypeInfo pos) {
        onOffRoute(pos);
    }
}
