package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

/**
 * The image of an avoid-intersection icon: its type, by day or night.
 */
public class TrafficIconResource extends BaseBubbleBitmapOpt {
    private final int iconType;

    public TrafficIconResource(long id, String loaderName, int iconType) {
        super(loaderName, id);
        this.iconType = iconType;
    }

    public int getIconType() {
        return iconType;
    }

    @Override
    public String getResourcePaths() {
        return super.toString() + iconType + "|" + isNight() + "|";
    }
}
