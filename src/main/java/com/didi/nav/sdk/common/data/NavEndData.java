package com.didi.nav.sdk.common.data;

import android.graphics.drawable.Drawable;

/**
 * The destination picture shown when navigation ends; the latest street view replaces it.
 */
public class NavEndData {

    private Drawable drawable;

    public NavEndData(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
