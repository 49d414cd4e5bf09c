/*
 * Loads direction icon bitmaps from app assets through AssetImageCache. It picks the large or
 * small icon directory and builds the path from that directory, then the caller's name key, then
 * the "@3x.png" suffix. Both getters share one StringBuilder, which is cleared before each use.
 */
package com.fenrano.api.nav.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenrano.api.nav.utils.MR2Log;

/**
 * Description 转向标的 Icon 工具类
 *
 */
public final class TurnIcon {
    private static final String TAG = "TurnIcon ";

    private static final String NAV_DIRECTION_L_PATH = "didi_nav_sdk/directions_large/";

    private static final String NAV_DIRECTION_S_PATH = "didi_nav_sdk/directions_small/";

    private static final String NAV_DIRECTION_END = "@3x.png";

    private final AssetImageCache cache;
    private final StringBuilder key = new StringBuilder(50);

    public TurnIcon(Context context) {
        cache = new AssetImageCache(context);
    }

    public Bitmap getBigTurnIcon(String nameKey) {
        MR2Log.i(TAG, "getBigTurnIcon " + nameKey);
        key.setLength(0);
        key.append(NAV_DIRECTION_L_PATH).append(nameKey).append(NAV_DIRECTION_END);
        return cache.get(key.toString());
    }

    public Bitmap getNormalTurnIcon(String nameKey) {
        MR2Log.i(TAG, "getNormalTurnIcon " + nameKey);
        key.setLength(0);
        key.append(NAV_DIRECTION_S_PATH).append(nameKey).append(NAV_DIRECTION_END);
        return cache.get(key.toString());
    }
}
