package com.didi.nav.sdk.common.utils;

/**
 * Navigation UI logger. Smallest version for the tts part (only the debug switch that
 * com.fenrano.api.nav.utils.MR2Log keeps in step); the navigation part brings the rest.
 */
public class MR2Log {

    private static volatile boolean sDebugModeEnabled = false;

    public static void setDebugModeEnabled(boolean enabled) {
        sDebugModeEnabled = enabled;
    }
}
