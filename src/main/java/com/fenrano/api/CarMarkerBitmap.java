package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.outer.model.BitmapDescriptor;

/** The images of the car marker: a marker icon as BitmapDescriptorFactory2 makes it. */
public class CarMarkerBitmap extends BitmapDescriptor {

    public CarMarkerBitmap(Bitmap bitmap) {
        super(bitmap);
    }

    public Bitmap getBitmap(Context context) {
        return getBitmap();
    }
}
