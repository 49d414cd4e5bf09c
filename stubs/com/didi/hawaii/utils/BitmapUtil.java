// Stand-in for the map engine's bitmap helpers (com.didi.hawaii.utils.BitmapUtil, not served).
package com.didi.hawaii.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.didi.map.common.MapAssets;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static Bitmap getBitmapFromAsset(Context context, String path) {
        return MapAssets.bitmap(context, path);
    }

    /** A nine-patch drawable from a bitmap that carries its chunk; null for a plain bitmap. */
    public static NinePatchDrawable getNinePathDrawableFromBitmap(Context context, Bitmap bitmap) {
        byte[] chunk = bitmap == null ? null : bitmap.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            return null;
        }
        return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
    }
}
