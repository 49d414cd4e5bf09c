/*
 * Abstract map texture type with static factories for four kinds: cached bitmaps, bitmaps with
 * width, height, centerX and top values, solid colors, and named map packs. Each subclass reports
 * a name, a grid row and column count, and a bitmap.
 */
package com.fenrano.api;

import android.graphics.Bitmap;

/**
 * 地图中使用的纹理对象
 */
public abstract class MapTexture {

    /**
     * 得到bitmap-texture
     */
    public static MapTexture createBitmapTexture(final TextureCache bitmapCache, final Bitmap texture) {
        return new BitmapTexture(bitmapCache, texture);
    }

    /**
     * 得到带尺寸信息的bitmap-texture
     */
    public static SizedBitmapTexture createSizedTexture(TextureCache bitmapCache, final Bitmap texture,
                                                        final int width, final int height, final float centerX, final float top) {
        return new SizedBitmapTexture(bitmapCache, texture, width, height, centerX, top);
    }

    /**
     * 得到color-texture
     */
    public static MapTexture createColorTexture(final int color) {
        return new ColorTexture(color);
    }

    /**
     * map-pack texture
     */
    public static MapTexture createMapPack(final String textureName, final int rows, final int columns) {
        // MapPackTexture and its constructor are package-private, so outside this package this
        // factory is the only way to build one.
        return new MapPackTexture(textureName, rows, columns);
    }

    /**
     * @return trace key 或者 texture名字
     */
    public abstract String getName();

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract Bitmap getBitmap();
}
