/*
 * Carries the ';'-separated text and the arrow, shadow and glow flags for a multi-route bubble.
 * MultiRoadBitmapLoader reads the text, the shadow flag and the glow flag; the glow flag chooses
 * between its glow and plain bitmaps.
 */
package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class MultiRoadBitmapOpt extends BaseBubbleBitmapOpt {
    private final String text;

    private boolean hasArrow;
    private boolean hasShadow;
    private boolean hasGlow;

    public MultiRoadBitmapOpt(String drawableId, long widthAndHeight, String text) {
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
        // Only the base toString, the full text and '|' make up the string; none of the three
        // flags take part.
        return super.toString() + text + "|";
    }

    public void setHasGlow(boolean hasGlow) {
        this.hasGlow = hasGlow;
    }

    public boolean getHasGlow() {
        return hasGlow;
    }

}
