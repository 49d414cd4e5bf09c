package com.fenrano.api;

import android.graphics.Bitmap;

/**
 * Texture of one colour. Its name is the texture cache's colour key, from which the cache rebuilds the strip.
 */
class ColorTexture extends MapTexture {

    private final String name;

    ColorTexture(int color) {
        name = TextureCache.colorKey(color);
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
        return null;
    }
}
