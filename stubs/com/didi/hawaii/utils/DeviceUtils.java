// Stand-in for the map engine's device helper (com.didi.hawaii.utils.DeviceUtils, not served): the screen's metrics.
package com.didi.hawaii.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
