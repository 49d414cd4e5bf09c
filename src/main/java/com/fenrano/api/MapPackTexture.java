/*
 * A map texture identified only by a name plus a row and column grid size, built through
 * MapTexture.createMapPack; it carries no pixels, so getBitmap returns null.
 */
package com.fenrano.api;

import android.graphics.Bitmap;

class MapPackTexture extends MapTexture {

    private String name;

    /**
     * Index 0 holds the row count and index 1 the column count.
     */
    private final int[] size = new int[2];

    MapPackTexture(String name, int rowCount, int columnCount) {
        this.name = name;
        this.size[0] = rowCount;
        this.size[1] = columnCount;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getRowCount() {
        return size[0];
    }

    @Override
    public int getColumnCount() {
        return size[1];
    }

    @Override
    public String toString() {
        return "[map_pack:" + name + "]";
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }
}
