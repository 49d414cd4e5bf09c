package com.fenrano.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.map.outer.model.AnchorBitmapDescriptor;

/**
 * Makes the engine's marker icons.
 */
public final class BitmapDescriptorFactory2 {

    private BitmapDescriptorFactory2() {
    }

    public static CarMarkerBitmap fromBitmap(Bitmap bitmap) {
        return new CarMarkerBitmap(bitmap);
    }

    /** An icon; the flag (whether the engine may recycle the bitmap) means nothing to the stand-in engine. */
    public static CarMarkerBitmap fromBitmap(Bitmap bitmap, boolean recycle) {
        return fromBitmap(bitmap);
    }

    /** The drawable resource decoded with the SDK's context. */
    public static CarMarkerBitmap fromResource(int resId) {
        return fromBitmap(BitmapFactory.decodeResource(HWContextProvider.getContext().getResources(), resId));
    }

    /** An icon drawn with the point (anchorU, anchorV), as fractions of its size, on the marker's position. */
    public static AnchorBitmapDescriptor fromAnchorBitmap(Bitmap bitmap, float anchorU, float anchorV) {
        return new AnchorBitmapDescriptor(bitmap, anchorU, anchorV);
    }

    public static CarMarkerBitmap wrapBitmap(Bitmap bitmap) {
        return new CarMarkerBitmap(bitmap);
    }
}
