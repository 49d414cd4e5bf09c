package com.fenrano.api;

import java.util.HashMap;

/**
 * The navigation session as the traffic pollers ask it: the current route id, the bind results of
 * the other routes and whether the next traffic request must regenerate.
 */
public interface NavRouteQuery {
    long getCurrentRouteId();

    HashMap<Long, BindCarResult> getOtherRouteBindResults();

    boolean isForceRegen();
}
