package com.fenrano.api;

import android.app.Activity;
import android.view.View;

/**
 * Android 6+ light status bar: dark icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view.
 */
public class StatusBarStyleDefault implements StatusBarStyler {
    @Override
    public void setLightStatusBar(Activity activity, boolean enabled) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = enabled ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
