/*
 * Holds the image for a large guidance view in one of two exclusive forms: a Drawable, or an int
 * vector type where 0 means a plain drawable. Both constructors go through the setters, so the
 * pair stays consistent from construction on: setting a drawable forces the type to
 * BIGVIEW_NORMAL, and setting a vector type drops the drawable.
 */
package com.didi.nav.sdk.common.data;

import android.graphics.drawable.Drawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BigViewData {
    public static final int BIGVIEW_NORMAL = 0;
    public static final int BIGVIEW_VECTOR_3 = 1;
    public static final int BIGVIEW_VECTOR_4 = 2;
    public static final String TYPE_NAV_END = "TYPE_NAV_END";
    public static final String TYPE_CROSS = "TYPE_CROSS";

    private Drawable drawable;

    private int bigViewType;

    public BigViewData(Drawable drawable) {
        setDrawable(drawable);
    }

    public BigViewData(int bigViewType) {
        setVector(bigViewType);
    }

    public void setDrawable(Drawable drawable) {
        bigViewType = BIGVIEW_NORMAL;
        this.drawable = drawable;
    }

    /**
     * Any int is accepted, including BIGVIEW_NORMAL itself, so setVector(0) leaves no drawable and
     * getIsVector false.
     */
    public void setVector(int bigViewType) {
        this.bigViewType = bigViewType;
        this.drawable = null;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * True for every type other than 0; after setVector(2) this is true and getDrawable returns
     * null.
     */
    public boolean getIsVector() {
        return bigViewType != BIGVIEW_NORMAL;
    }

    @BigView
    public int getBigViewType() {
        return bigViewType;
    }

    /**
     * Source-retention marker with no members, dropped at compile time, so annotating
     * getBigViewType adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BigView {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BigViewVector {
    }

    @Override
    public String toString() {
        return "BigViewData{" +
                "drawable=" + drawable +
                ", bigViewType=" + bigViewType +
                '}';
    }
}
