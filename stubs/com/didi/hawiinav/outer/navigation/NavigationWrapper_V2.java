// Stand-in for the navigation engine's wrapper (com.didi.hawiinav.outer.navigation.NavigationWrapper_V2, part of the
// engine, not in the tree): the plain engine NaviWrapper, plus the map it draws on and the engine's helpers that
// the route searcher calls.
package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.fenrano.api.NaviParams;
import com.fenrano.api.NaviRoute;

import java.util.ArrayList;
import java.util.List;

public class NavigationWrapper_V2 extends NaviWrapper {
    private DidiMap didiMap;
    /** The session's settings and state flags (day/night, navigation mode, …) that the navigation view reads. */
    private final NaviParams navigationFlag;

    public NavigationWrapper_V2(Context context, DidiMap didiMap, boolean isDolphin) {
        super(context, didiMap, isDolphin);
        this.didiMap = didiMap;
        this.navigationFlag = new NaviParams(isDolphin);
    }

    public NaviParams getNavigationFlag() {
        return navigationFlag;
    }

    public DidiMap getDidiMap() {
        return didiMap;
    }

    @Override
    public void setDidiMap(DidiMap didimap) {
        super.setDidiMap(didimap);
        this.didiMap = didimap;
    }

    /** The found routes as the callbacks take them; null stays null. */
    public static ArrayList<NaviRoute> getArrayList(List<? extends NaviRoute> routes) {
        return routes == null ? null : new ArrayList<NaviRoute>(routes);
    }

    /** Calculation type 1 is sent as route request type 20001, type 4 as 3, every other as 0. */
    public static int calTypeToRouteRequestType(int calType) {
        if (calType == 1) {
            return 20001;
        }
        return calType == 4 ? 3 : 0;
    }
}
