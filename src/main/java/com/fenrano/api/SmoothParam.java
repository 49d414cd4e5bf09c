package com.fenrano.api;

/** Parameters of a route's smoothing, as NavigationEasyManager.convertToNaviRoute sets them. */
public class SmoothParam {
    public int intersection;
}
