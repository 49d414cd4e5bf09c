package com.fenrano.api;

/**
 * Hears from the engine when the car leaves the route.
 */
public interface NaviListener {

    void onWayOut(DistanceCalculator.RoadTypeInfo pos);
}
