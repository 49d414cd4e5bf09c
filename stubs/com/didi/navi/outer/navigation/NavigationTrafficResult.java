// Stand-in for the navigation engine's event model (com.didi.navi.outer.navigation.NavigationTrafficResult, not served).
package com.didi.navi.outer.navigation;

public class NavigationTrafficResult {
}
