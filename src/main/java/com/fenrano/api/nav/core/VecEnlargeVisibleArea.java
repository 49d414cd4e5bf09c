package com.fenrano.api.nav.core;

import android.content.Context;
import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.sdk.fullscreen.StatusBarUtils;
import com.didi.nav.sdk.common.utils.MR2Log;

/**
 * The part of the map the enlarged junction view covers: below the status bar, the map's width
 * (half of it in landscape) and that width divided by the view's width/height ratio.
 */
public final class VecEnlargeVisibleArea {
    private static final String TAG = "VecEnlargeVisibleArea";

    private VecEnlargeVisibleArea() {
    }

    public static void set(Context context, DidiMap map, float scale, String from, boolean isLandscape) {
        if (map == null || scale <= 0) {
            return;
        }
        int top = StatusBarUtils.getStatusBarHeight(context);
        int width = isLandscape ? map.getWidth() / 2 : map.getWidth();
        Rect area = new Rect(0, top, width, top + (int) (width / scale + 0.5f));
        MR2Log.i(TAG, from + " set " + area + ", scale:" + scale);
        map.setVecEnlargeVisibleArea(area);
    }
}
