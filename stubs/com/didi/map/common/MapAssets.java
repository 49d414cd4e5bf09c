// Stand-in for the map engine's bundled assets (com.didi.map.common.MapAssets, not served): bitmaps read from the
// app's assets, those of the map's own dir first.
package com.didi.map.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class MapAssets {
    private static final String MAP_DIR = "hawaii/";

    private MapAssets() {
    }

    /** The asset under the map's own dir, null when there is none. */
    public static Bitmap bitmapInMapDir(Context context, String name) {
        return bitmap(context, MAP_DIR + name);
    }

    /** The asset bitmap, null when there is none. */
    public static Bitmap bitmap(Context context, String name) {
        return bitmap(context, name, null);
    }

    public static Bitmap bitmap(Context context, String name, BitmapFactory.Options options) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
