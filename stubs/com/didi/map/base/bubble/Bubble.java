// Stand-in for the map engine's bubble (com.didi.map.base.bubble.Bubble, not served): one image rect per anchor
// position, each holding the options its bitmap is built from; the engine asks a loader for the rect's bitmap.
package com.didi.map.base.bubble;

import java.util.ArrayList;
import java.util.List;

public class Bubble {

    public static class OverlayRect {
        public BaseBubbleBitmapOpt resourcePaths;
        public boolean isV2;
    }

    private final List<OverlayRect> overlayRects = new ArrayList<>();

    public void addOverlayRect(OverlayRect rect) {
        overlayRects.add(rect);
    }

    /** The rect at the anchor position, or null when the bubble has none there. */
    public OverlayRect getOverlayRect(int index) {
        return index >= 0 && index < overlayRects.size() ? overlayRects.get(index) : null;
    }

    /** Same rect lookup for style-2 bubbles, which keep their rects in the same list. */
    public OverlayRect getOverlayRectCompatibleV2(int index) {
        return getOverlayRect(index);
    }
}
