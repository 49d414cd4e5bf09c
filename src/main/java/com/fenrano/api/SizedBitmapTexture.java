package com.fenrano.api;

import android.graphics.Bitmap;

/**
 * Bitmap texture drawn at a given size, placed by its horizontal centre and its top.
 */
public class SizedBitmapTexture extends BitmapTexture {

    final int width;
    final int height;
    final float centerX;
    final float top;

    SizedBitmapTexture(TextureCache bitmapCache, Bitmap bitmap, int width, int height, float centerX, float top) {
        super(bitmapCache, bitmap);
        this.width = width;
        this.height = height;
        this.centerX = centerX;
        this.top = top;
    }
}
