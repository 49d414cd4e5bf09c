package com.fenrano.api;

/**
 * Map scales against the engine's level 20 (1024-pixel tiles), the level heat samples are projected at.
 */
public final class ScaleUtil {

    private ScaleUtil() {
    }

    /** Tile pixels per level-20 pixel at the given zoom: 1 at zoom 22, 0.5 at zoom 21. */
    public static double getZoomScale(int zoom) {
        return Math.pow(2, zoom - 22);
    }
}
