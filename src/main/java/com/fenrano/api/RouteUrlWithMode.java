package com.fenrano.api;

import java.util.List;

/**
 * A NavigationPlanParam that also carries a mode, which both constructors set to 0. Nothing shown
 * here reads the mode, so buildUrl output does not depend on it.
 */
public class RouteUrlWithMode extends NavigationPlanParam {
    private int mode;

    public RouteUrlWithMode(final RoutePoint routePoint, final RoutePoint routePoint2, final int n, final boolean b, final boolean b2, final int n2, final String s, final float n3, final String s2, final String s3, final int n4, final boolean b3, final List<PassNode> list) {
        super(routePoint, routePoint2, n, b, b2, n2, s, n3, s2, s3, n4, b3, list);
        this.mode = 0;
    }

    public RouteUrlWithMode(final RoutePoint routePoint, final RoutePoint routePoint2, final int n, final boolean b, final boolean b2, final int n2, final String s, final float n3, final String s2, final String s3, final int n4, final boolean b3, final List<PassNode> list, final String s4) {
        super(routePoint, routePoint2, n, b, b2, n2, s, n3, s2, s3, n4, b3, list, s4);
        this.mode = 0;
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }
}
