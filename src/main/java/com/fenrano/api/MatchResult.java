package com.fenrano.api;

import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;

/** The engine's answer to a fix: the point on the route (segment index -1 when off it) and the guidance there. */
public class MatchResult {
    public RouteGuidanceGPSPoint matchedPoint;
    public GuidanceInfo guidanceInfo;
}
