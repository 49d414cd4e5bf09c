/*
 * Carries the text for an illegal-parking bubble.
 */
package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class IllegalParkRoadBitmapOpt extends BaseBubbleBitmapOpt {
    private final String text;

    public IllegalParkRoadBitmapOpt(String drawId, long widthAndHeight, String text) {
        super(drawId, widthAndHeight);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getResourcePaths() {
        // In v2 the text is left out and the night flag and direction are used instead. For
        // example, night with direction 101 gives the base toString plus "true101|".
        if (this.isV2()) {
            return super.toString() + isNight() + getNotingDirection() + "|";
        } else {
            return super.toString() + text + "|";
        }
    }
}
