package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;

/**
 * Draws the camera icon bubbles: the images a CameraBubbleOptions names, each drawn over the one before
 * (a background first, then the icon).
 */
public class CameraBitmapLoader extends BaseBubbleBitmapLoader {

    public CameraBitmapLoader(Context context) {
        super(context);
    }

    /** The image under its asset path, else the same file at the assets' top, where the camera art lies. */
    static Bitmap loadAsset(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        Bitmap bitmap = ResourceLoader.loadBitmap(context, path, true);
        if (bitmap == null && path.indexOf('/') >= 0) {
            bitmap = ResourceLoader.loadBitmap(context, path.substring(path.lastIndexOf('/') + 1), true);
        }
        return bitmap;
    }

    /** Width and height of the image in pixels, 0 and 0 when it is missing. */
    public int[] getBitmapWH(String path) {
        Bitmap bitmap = loadAsset(context, path);
        return bitmap == null ? new int[]{0, 0} : new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        Bubble.OverlayRect rect = bubble.getOverlayRect(index);
        if (rect == null || !(rect.resourcePaths instanceof CameraBubbleOptions)) {
            return null;
        }
        Bitmap result = null;
        for (String fileName : ((CameraBubbleOptions) rect.resourcePaths).getFileNames()) {
            Bitmap layer = loadAsset(context, fileName);
            result = result == null ? layer : BitmapUtil.combineBitmap(result, layer);
        }
        return result;
    }
}
