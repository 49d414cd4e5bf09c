// Stand-in for the navigation engine's event model (com.didi.navi.outer.navigation.TrafficCauseInfo, not served).
package com.didi.navi.outer.navigation;

public class TrafficCauseInfo {
}
