package com.fenrano.api;

import android.graphics.Bitmap;

/**
 * Makes the engine's marker icons.
 */
public final class BitmapDescriptorFactory2 {

    private BitmapDescriptorFactory2() {
    }

    public static CarMarkerBitmap fromBitmap(Bitmap bitmap) {
        return new CarMarkerBitmap(bitmap);
    }

    /** A car-marker icon; the flag (whether the engine may recycle the bitmap) means nothing to the stand-in. */
    public static CarMarkerBitmap fromBitmap(Bitmap bitmap, boolean recycle) {
        return new CarMarkerBitmap(bitmap);
    }

    public static CarMarkerBitmap fromResource(int resId) {
        return new CarMarkerBitmap(android.graphics.BitmapFactory.decodeResource(
                com.didi.hawaii.basic.HWContextProvider.getContext().getResources(), resId));
    }

    public static CarMarkerBitmap wrapBitmap(Bitmap bitmap) {
        return new CarMarkerBitmap(bitmap);
    }
}
