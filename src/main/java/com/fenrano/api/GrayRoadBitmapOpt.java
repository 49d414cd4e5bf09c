/*
 * Carries the text for a gray-road bubble. The constructor takes the size before the drawable id,
 * unlike BlockRoadBitmapOpt.
 */
package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class GrayRoadBitmapOpt extends BaseBubbleBitmapOpt {
    private final String text;

    public GrayRoadBitmapOpt(long widthAndHeight, String drawId, String text) {
        super(drawId, widthAndHeight);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getResourcePaths() {
        return super.toString() + text + "|";
    }
}
