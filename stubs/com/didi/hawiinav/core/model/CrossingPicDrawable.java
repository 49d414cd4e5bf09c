// Stand-in for the navigation engine's junction picture (com.didi.hawiinav.core.model.CrossingPicDrawable, not
// served): the drawn enlargement with the addresses of its front and back pictures.
package com.didi.hawiinav.core.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CrossingPicDrawable extends BitmapDrawable {
    private final String frontPicUrl;
    private final String backPicUrl;

    public CrossingPicDrawable(Resources res, Bitmap bitmap, String frontPicUrl, String backPicUrl) {
        super(res, bitmap);
        this.frontPicUrl = frontPicUrl;
        this.backPicUrl = backPicUrl;
    }

    public String getFrontPicUrl() {
        return frontPicUrl;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }
}
