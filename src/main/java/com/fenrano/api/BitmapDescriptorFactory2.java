package com.fenrano.api;

import android.graphics.Bitmap;

import com.didi.map.outer.model.BitmapDescriptor;

/**
 * Makes the engine's marker icons.
 */
public final class BitmapDescriptorFactory2 {

    private BitmapDescriptorFactory2() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
