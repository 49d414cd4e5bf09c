/*
 * Returns the screen's width and height in pixels, read from the context's display metrics.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, from the display metrics.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
