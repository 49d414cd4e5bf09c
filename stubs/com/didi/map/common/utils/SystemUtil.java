// Stand-in for the map engine's system helpers (com.didi.map.common.utils.SystemUtil, not served): dp to pixels.
package com.didi.map.common.utils;

import android.content.Context;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
