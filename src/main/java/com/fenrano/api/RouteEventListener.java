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

    /** The route server answered with a server error (999). */
    default void onServerError(String errorCode) {
    }

    /** A route search answered; the raw reply. */
    default void onRouteResult(RouteResult result) {
    }

    /** The server turned the parallel-road (main/side) search on or off. */
    default void setParallelEnabled(boolean enabled) {
    }

    /** The car may have moved onto a parallel road. */
    default void onParallelRoadInfo(com.didi.navi.core.model.ParallelRoadInfo info) {
    }
}
