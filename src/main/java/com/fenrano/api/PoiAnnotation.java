/*
 * An immutable value holding a base-map POI label's name, position and id, set once through the
 * constructor and read back through the getters.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * A POI label of the base map.
 */
public final class PoiAnnotation {

    private final String name;

    private final LatLng position;

    private final String poiId;

    public PoiAnnotation(String name, LatLng position, String poiId) {
        this.name = name;
        this.position = position;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getPoiId() {
        return poiId;
    }
}
