/*
 * Holds a marker icon's bitmap, which Marker and OverlayProxy pass to
 * BitmapDescriptorFactory2.fromBitmap.
 */
package com.fenrano.api.maps.model;

import android.graphics.Bitmap;

/**
 * A marker icon.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
