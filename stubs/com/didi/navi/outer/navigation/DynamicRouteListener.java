// Stand-in for the navigation engine's dynamic route listener (com.didi.navi.outer.navigation.DynamicRouteListener,
// not served); the stand-in engine offers no dynamic routes.
package com.didi.navi.outer.navigation;

public interface DynamicRouteListener {
    /** Texts of an offered better route: its time, length difference and the jam it avoids. */
    class TextParam {
        public long eta;
        public String diffEda;
        public int diffJamLen;
    }
}
