package com.didi.nav.sdk.common.utils;

/** The navigation UI's log switch (smallest form; the navigation page part owns the full class). */
public final class MR2Log {
    private static volatile boolean debugModeEnabled;

    private MR2Log() {
    }

    public static void setDebugModeEnabled(boolean enabled) {
        debugModeEnabled = enabled;
    }

    public static boolean isDebugModeEnabled() {
        return debugModeEnabled;
    }
}
