// Stand-in for the map engine's asset loader (com.didi.map.common.MapAssets, not served): decodes an image from
// the app's assets, null when it is missing.
package com.didi.map.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class MapAssets {
    private MapAssets() {
    }

    public static Bitmap bitmap(Context context, String path) {
        return bitmap(context, path, null);
    }

    public static Bitmap bitmap(Context context, String path, BitmapFactory.Options options) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
