// Stand-in for the navigation engine's route tag key (com.didi.navi.outer.RouteTagKey, not served): one tag the
// engine keeps on a route, by name.
package com.didi.navi.outer;

public class RouteTagKey {
    public String key;
}
