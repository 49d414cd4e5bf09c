// Stand-in for the map engine's anchored marker icon (com.didi.map.outer.model, not served): a bitmap with the
// point of it, as fractions of its size, that sits on the marker's position.
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class AnchorBitmapDescriptor extends BitmapDescriptor {
    public final float anchorU;
    public final float anchorV;

    public AnchorBitmapDescriptor(Bitmap bitmap, float anchorU, float anchorV) {
        super(bitmap);
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }
}
