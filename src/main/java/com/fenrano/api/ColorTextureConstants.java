/*
 * Twelve integer IDs, 0 through 11, and one shared map-pack texture named color_texture.png
 * declared with 12 rows, equal to the ID count, and 33 columns; the class cannot be instantiated.
 */
package com.fenrano.api;

public final class ColorTextureConstants {

    public static final int ID_0 = 0;
    public static final int ID_1 = 1;
    public static final int ID_2 = 2;
    public static final int ID_3 = 3;
    public static final int ID_4 = 4;
    public static final int ID_5 = 5;
    public static final int ID_6 = 6;
    public static final int ID_7 = 7;
    public static final int ID_8 = 8;
    public static final int ID_9 = 9;
    public static final int ID_10 = 10;
    public static final int ID_11 = 11;

    public static final MapTexture COLOR_TEXTURE = MapTexture.createMapPack(
            "color_texture.png", 12, 33);

    private ColorTextureConstants() {
    }
}
