package com.fenrano.api;

import android.app.Activity;

/**
 * MIUI 9 and later on Android 6+: the standard light status bar flag, plus MIUI's own dark-mode
 * flag that earlier MIUI builds still read.
 */
public class StatusBarStyleMiuiNew extends StatusBarStyleDefault {
    private final StatusBarStyleMiuiLegacy legacy = new StatusBarStyleMiuiLegacy();

    @Override
    public void setLightStatusBar(Activity activity, boolean enabled) {
        super.setLightStatusBar(activity, enabled);
        legacy.setLightStatusBar(activity, enabled);
    }
}
