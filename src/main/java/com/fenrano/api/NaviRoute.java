package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * A route as the navigation code hands it around: its id, its shape, its start and end, and its
 * length and duration.
 */
public interface NaviRoute {
    String getRouteId();

    /** The route's shape from start to end. */
    List<LatLng> getPoints();

    LatLng getStartPoint();

    LatLng getEndPoint();

    /** Length in metres. */
    int getDistance();

    /** Duration in minutes. */
    int getTime();

    /** Turn events along the shape, in order. */
    List<RouteSegment> getSegments();

    /** Stopovers with the shape index where the route passes each. */
    List<PassPoint> getPassPoints();

    boolean isInheritSuccess();

    int getRequestType();

    String getErrorDescription();

    /** The route's label and a line that describes it, for the route cards; empty when it has none. */
    default String getName() {
        return "";
    }

    default String getDescription() {
        return "";
    }

    /** Whether the route brings a text to speak when it replaces the one the driver left, and that text. */
    default boolean hasOffRouteTts() {
        return false;
    }

    default String getOffRouteTts() {
        return "";
    }

    /** The sentence spoken when guidance along this route starts; empty when the route brings none. */
    default String getStartNaviSentence() {
        return "";
    }
}
