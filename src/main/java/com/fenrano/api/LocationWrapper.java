package com.fenrano.api;

/**
 * The DidiLocation is fixed at construction; null is accepted as given.
 */
public class LocationWrapper {
    private DidiLocation location;

    public LocationWrapper(DidiLocation location) {
        this.location = location;
    }

    public DidiLocation getLocation() {
        return this.location;
    }
}
