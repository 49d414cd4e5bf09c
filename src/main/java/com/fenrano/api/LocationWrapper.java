package com.fenrano.api;

/**
 * The LocationInfo is fixed at construction; null is accepted as given.
 */
public class LocationWrapper {
    private LocationInfo location;

    public LocationWrapper(LocationInfo location) {
        this.location = location;
    }

    public LocationInfo getLocation() {
        return this.location;
    }
}
