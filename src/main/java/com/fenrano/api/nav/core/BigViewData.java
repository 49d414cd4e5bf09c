/*
 * Describes the content of a big view as either a drawable or a vector type code, never both. Each
 * setter overwrites the other field, so the last call decides which one is in effect, and
 * getIsVector reports which.
 */
package com.fenrano.api.nav.core;

import android.graphics.drawable.Drawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BigViewData {
    public static final int BIGVIEW_NORMAL = 0; //!< 普通状态
    public static final int BIGVIEW_VECTOR_3 = 1; //!< 矢量状态
    public static final int BIGVIEW_VECTOR_4 = 2; //!< 矢量状态

    private int bigViewType;
    private Drawable drawable;

    public static final String TYPE_CROSS = "TYPE_CROSS";
    public static final String TYPE_NAV_END = "TYPE_NAV_END";

    public BigViewData(Drawable drawable) {
        setDrawable(drawable);
    }

    /**
     * setVector stores the code as given, so passing BIGVIEW_NORMAL here gives a non-vector object
     * with no drawable.
     */
    public BigViewData(@BigViewVector int bigViewType) {
        setVector(bigViewType);
    }

    public void setDrawable(Drawable drawable) {
        this.bigViewType = BIGVIEW_NORMAL;
        this.drawable = drawable;
    }

    public void setVector(@BigViewVector int bigViewType) {
        this.bigViewType = bigViewType;
        this.drawable = null;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Any type other than BIGVIEW_NORMAL counts, so both BIGVIEW_VECTOR_3 and BIGVIEW_VECTOR_4
     * return true.
     */
    public boolean getIsVector() {
        return bigViewType != BIGVIEW_NORMAL;
    }

    public @BigViewVector int getBigViewType() {
        return bigViewType;
    }

    @Override
    public String toString() {
        return "BigViewData{" +
                "drawable=" + drawable +
                ", bigViewType=" + bigViewType +
                '}';
    }

    /**
     * Source retention: these markers are dropped at compile time and never seen at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BigViewVector{
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BigView{
    }
}
