package com.fenrano.api;

/**
 * One engine map update as NavigationManager posts it to its handler: the car's matched position,
 * how it matched the road, and whether the map must redraw even when nothing moved.
 */
class MapUpdateEvent {
    NavigationAttachResult location;
    MatchedPoint matchedPoint;
    boolean forceUpdate;
}
