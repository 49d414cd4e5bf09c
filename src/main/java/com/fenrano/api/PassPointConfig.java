package com.fenrano.api;

/**
 * How pass points are passed, for every engine: 0 the engine reports each pass point, 1 the app
 * forces the pass and the route advances only when the engine accepts it.
 */
public class PassPointConfig {
    public static int passPointNavMode = 0;
}
