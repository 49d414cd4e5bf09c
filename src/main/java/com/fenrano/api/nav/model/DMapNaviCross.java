/*
 * Pairs a drawable with an integer type, given either directly or taken from a BigViewData's
 * drawable and big-view type. Both fields are final.
 */
package com.fenrano.api.nav.model;

import android.graphics.drawable.Drawable;

import com.fenrano.api.nav.core.BigViewData;

public class DMapNaviCross {
    private final Drawable drawable;
    private final int type;

    public DMapNaviCross(int type, Drawable drawable) {
        this.drawable = drawable;
        this.type = type;
    }

    /**
     * bigViewData must be non-null, and its values are read only once, here.
     */
    public DMapNaviCross(BigViewData bigViewData) {
        this.drawable = bigViewData.getDrawable();
        this.type = bigViewData.getBigViewType();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getType() {
        return type;
    }
}
