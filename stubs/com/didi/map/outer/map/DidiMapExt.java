// Stand-in for the map engine's extended map controller (the renderer's SDK is not in the tree): the plain map
// plus the engine's own location marker, hidden until shown.
package com.didi.map.outer.map;

import com.didi.map.base.bubble.BubbleManager;
import com.fenrano.api.MapMarker;
import com.fenrano.api.MarkerOptions2;

public class DidiMapExt extends DidiMap {

    private MapMarker locationMarker;
    private final BubbleManager bubbleManager = new BubbleManager();

    DidiMapExt(MapView view, MapOptions options) {
        super(view, options);
    }

    public MapMarker getLocationMarker() {
        if (locationMarker == null) {
            locationMarker = addMarker(new MarkerOptions2().visible(false).clickable(false));
        }
        return locationMarker;
    }

    public BubbleManager getBubbleManager() {
        return bubbleManager;
    }

    public void handleBubbleCollision() {
        bubbleManager.handleBubbleCollision();
    }

    /** A link of the engine's MJO (intersection model) data; the stand-in engine raises none. */
    public static class MJOLinkInfo {
    }
}
