/*
 * Carries the ';'-separated text and the arrow and shadow flags for a dynamic-route bubble.
 * DynamicRoadBitmapLoader reads the text and the shadow flag.
 */
package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class DynamicRoadBitmapOpt extends BaseBubbleBitmapOpt {
    private final String text;

    private boolean hasArrow;

    private boolean hasShadow;

    public DynamicRoadBitmapOpt(String drawableId, long widthAndHeight, String text) {
        super(drawableId, widthAndHeight);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean getHasArrow() {
        return hasArrow;
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
    }
    public boolean getHasShadow() {
        return hasShadow;
    }

    public void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
    }

    @Override
    public String getResourcePaths() {
        // Built from the base toString, the full text with all its segments, and a trailing '|'.
        // Neither flag takes part.
        return super.toString() + text + "|";
    }
}
