package com.fenrano.api;

/**
 * The zoom levels the navigation camera stays between; with the "15 as min scale" switch on it zooms out to 15 at most.
 */
final class ScaleLimits {
    static float maxScale = 20f;
    static float minScale = NaviFeatureFlags.isBestview15AsMinScale() ? 15f : 13f;

    private ScaleLimits() {
    }
}
