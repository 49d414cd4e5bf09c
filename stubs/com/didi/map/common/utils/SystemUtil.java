// Stand-in for the map engine's system helpers (com.didi.map.common.utils.SystemUtil, not served).
package com.didi.map.common.utils;

import android.content.Context;
import android.os.Looper;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
