package com.fenrano.api.nav.enums;

/** How the navigation view shows the map; value() is the mode number the engine takes. */
public enum ViewMode {
    FULL_3D(0),
    FULL_2D(1),
    FULL_3D_NORTH(2);

    private final int value;

    ViewMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
