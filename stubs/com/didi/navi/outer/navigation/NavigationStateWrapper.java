// Stand-in for the navigation engine's request state (com.didi.navi.outer.navigation.NavigationStateWrapper, not
// served): the request type, its error code and the routes it brought.
package com.didi.navi.outer.navigation;

import com.fenrano.api.NaviRoute;

import java.util.ArrayList;

public class NavigationStateWrapper {
    private int type;
    private int errorCode;
    private ArrayList<NaviRoute> routes;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public ArrayList<NaviRoute> getRoutes() { return routes; }

    public void setRoutes(ArrayList<NaviRoute> routes) { this.routes = routes; }
}
