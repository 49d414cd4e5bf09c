// Stand-in for the map engine's bubble-image description (the renderer's SDK is not in the tree): a key and a
// number (size or id) that name one bubble bitmap, plus the day/night, style-version and pointing-direction
// switches the engine sets before it asks a loader for the bitmap. toString() is the key prefix subclasses extend.
package com.didi.map.base.bubble;

public abstract class BaseBubbleBitmapOpt {

    private final String key;
    private final long value;
    private boolean night;
    private boolean v2;
    private int notingDirection;

    protected BaseBubbleBitmapOpt(String key) {
        this(key, 0);
    }

    protected BaseBubbleBitmapOpt(String key, long value) {
        this.key = key;
        this.value = value;
    }

    /** The key under which the engine caches this bubble's bitmap. */
    public abstract String getResourcePaths();

    /** The image file of the bubble; the engine names one file for every anchor position. */
    public String getFileName(int index) {
        return key;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public boolean isV2() {
        return v2;
    }

    public void setV2(boolean v2) {
        this.v2 = v2;
    }

    public int getNotingDirection() {
        return notingDirection;
    }

    public void setNotingDirection(int notingDirection) {
        this.notingDirection = notingDirection;
    }

    @Override
    public String toString() {
        return key + "|" + value + "|";
    }
}
