package com.fenrano.api;

import android.graphics.Bitmap;

import com.didi.map.outer.model.BitmapDescriptor;

/** The images of the car marker: an engine icon. */
public class CarMarkerBitmap extends BitmapDescriptor {
    public CarMarkerBitmap(Bitmap bitmap) {
        super(bitmap);
    }
}
