// Stand-in for the map engine's avoid-intersection info (com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo, not served).
package com.didi.map.base.bubble.outroute;

public class NavRouteAvoidInterInfo {
}
