// Stand-in for the map engine's element model (com.didi.map.core.element.StreetViewOfBoardingPoint, not served):
// the picture of the boarding point's street, by its URL and as loaded.
package com.didi.map.core.element;

import android.graphics.drawable.Drawable;

public class StreetViewOfBoardingPoint {
    private final String picUrl;
    private final Drawable drawable;

    public StreetViewOfBoardingPoint(String picUrl, Drawable drawable) {
        this.picUrl = picUrl;
        this.drawable = drawable;
    }

    public String getPicUrl() { return picUrl; }

    public Drawable getDrawable() { return drawable; }
}
