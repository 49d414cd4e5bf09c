package com.fenrano.api;

/**
 * A turn event of a route: at shape index coorIdx the driver does action (the turn text) onto
 * roadName.
 */
public class RouteSegment {
    public int coorIdx;
    public String action;
    public String roadName;
}
