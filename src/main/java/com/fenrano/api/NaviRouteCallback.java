package com.fenrano.api;

import java.util.List;

/**
 * Hears from the engine when it replaces the route or selects another one.
 */
public interface NaviRouteCallback {

    void onSearchReplaceRoute(int routeType, String routeId, boolean replanNeedCache);

    void onSelectRoute(long autoUpgradedId, List<Long> ids, int source);
}
