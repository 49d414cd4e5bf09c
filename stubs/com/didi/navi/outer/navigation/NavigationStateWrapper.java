// Stand-in for the navigation engine's event model (com.didi.navi.outer.navigation.NavigationStateWrapper, not served).
package com.didi.navi.outer.navigation;

public class NavigationStateWrapper {
}
