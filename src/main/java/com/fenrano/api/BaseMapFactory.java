package com.fenrano.api;

/**
 * Builds the base map of a map host.
 */
public interface BaseMapFactory {

    BaseMapView create(MapRenderHost host);
}
