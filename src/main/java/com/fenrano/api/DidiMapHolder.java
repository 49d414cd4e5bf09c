/*
 * Gives subclasses the map of the navigation view passed in, fetched again on each call.
 */
package com.fenrano.api;

import com.didi.map.outer.map.DidiMap;

class DidiMapHolder {
    protected final NavigationView mapHost;

    DidiMapHolder(NavigationView navigationView) {
        this.mapHost = navigationView;
    }

    protected DidiMap getDidiMap() {
        return mapHost.getDidiMap();
    }
}
