/*
 * Holds navigation map-mode codes and default zoom, padding and margin values, plus three mutable
 * static switches. These default to auto zoom on, night mode off and the 3D navigation mode.
 */
package com.fenrano.api;

public class NavigationConfig {
    public static final int NAVI_MAP_MODE_2DFULLBROWSER = 2;
    public static final int NAVI_MAP_MODE_3DNAVIGATION = 1;
    public static final int NAVI_MAP_MODE_2DNAVIGATION = 3;

    public static final int DEFAULT_ZOOM_LEVEL = 22;
    public static final int DEFAULT_PADDING = 4;
    public static final int DEFAULT_MARGIN = 5;

    public static boolean enableAutoZoom = true;
    public static boolean enableNightMode = false;
    public static int defaultMapMode = NAVI_MAP_MODE_3DNAVIGATION;
}
