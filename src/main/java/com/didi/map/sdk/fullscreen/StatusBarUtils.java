package com.didi.map.sdk.fullscreen;

import android.content.Context;

/**
 * The system status bar's height, for views drawn under it.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** 0 when the system names no status bar height. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
