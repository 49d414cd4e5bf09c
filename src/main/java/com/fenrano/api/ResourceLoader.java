package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.MapAssets;

import java.util.HashMap;
import java.util.Map;

/** Host facts the navigation sends with its requests, set by the navigation managers; and the SDK's images. */
public final class ResourceLoader {
    public static String statusExtra = "";
    public static String packageName;
    public static String networkType;
    public static String driverPhoneNumber;
    public static String extraInfo;
    public static String naviExtraInfo;
    public static long naviDestinationId;
    public static boolean debug;

    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    private ResourceLoader() {
    }

    /** The SDK image from the app's assets, null when it is missing; with cache set it is decoded only once. */
    public static synchronized Bitmap loadBitmap(Context context, String assetName, boolean cache) {
        Bitmap bitmap = cache ? CACHE.get(assetName) : null;
        if (bitmap == null) {
            bitmap = MapAssets.bitmap(context, assetName);
            if (cache && bitmap != null) {
                CACHE.put(assetName, bitmap);
            }
        }
        return bitmap;
    }

    /** The SDK image from the app's assets as a drawable, null when it is missing. */
    public static Drawable loadDrawable(Context context, String assetName) {
        Bitmap bitmap = loadBitmap(context, assetName, false);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Writes data to the navigation log under the given name. */
    public static void writeLog(String name, String data) {
        HWLog.i(name, data);
    }
}
