/*
 * Carries the text, text color and extra text that BlockRoadBitmapLoader reads, on top of the base
 * drawable id and size.
 */
package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class BlockRoadBitmapOpt extends BaseBubbleBitmapOpt {
    private final String text;

    private int textColor = 0;
    public String extraText;

    public BlockRoadBitmapOpt(String drawableId, long widthAndHeight, String text) {
        super(drawableId, widthAndHeight);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getResourcePaths() {
        // Appends the text, then isNight() only while MapConfig.nightModeEnabled is true, then
        // '|'. With the flag off, day and night give the same string.
        return super.toString()
                + text
                + (MapConfig.nightModeEnabled ? isNight() : "")
                + "|";
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
