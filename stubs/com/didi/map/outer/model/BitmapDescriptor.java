// Stand-in for the map engine's marker icon (the renderer's SDK is not in the tree): holds the bitmap.
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getBitmap(android.content.Context context) {
        return bitmap;
    }
}
