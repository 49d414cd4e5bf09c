// Stand-in for the map engine's enlarged-junction-view options (com.didi.map.outer.map.EnlargeOption, not
// served): the view's rectangle and whether it is drawn in the night style.
package com.didi.map.outer.map;

import android.graphics.Rect;

public class EnlargeOption {

    private final Rect rect;
    private final boolean dark;

    public EnlargeOption(Rect rect, boolean dark) {
        this.rect = rect;
        this.dark = dark;
    }

    public Rect getRect() {
        return rect;
    }

    public boolean isDark() {
        return dark;
    }
}
