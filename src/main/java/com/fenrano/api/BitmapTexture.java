package com.fenrano.api;

import android.graphics.Bitmap;

/**
 * Texture of a bitmap, known to the canvas by the key the texture cache keeps it under.
 */
class BitmapTexture extends MapTexture {

    private final Bitmap bitmap;
    private final String name;

    BitmapTexture(TextureCache bitmapCache, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.name = bitmapCache.cacheBitmap(bitmap);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
