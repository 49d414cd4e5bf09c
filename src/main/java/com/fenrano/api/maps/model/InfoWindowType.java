package com.fenrano.api.maps.model;

/**
 * How info windows are shown: MARKER, one per marker.
 */
public enum InfoWindowType {
    MARKER
}
