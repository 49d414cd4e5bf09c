// Stand-in for the map engine's traffic event point (com.didi.map.base.TrafficEventRoutePoint, not served).
package com.didi.map.base;

public class TrafficEventRoutePoint {
}
