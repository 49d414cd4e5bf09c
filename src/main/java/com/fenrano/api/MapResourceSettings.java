package com.fenrano.api;

/**
 * The settings a map's resource cache hands its canvas. The map mode picks the resource set; this
 * SDK ships the standard one only (mode 0).
 */
final class MapResourceSettings {

    static final int MODE_STANDARD = 0;

    int getMapMode() {
        return MODE_STANDARD;
    }
}
