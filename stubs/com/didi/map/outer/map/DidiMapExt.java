// Stand-in for the map engine's extended map controller (the renderer's SDK is not in the tree): the plain map
// plus the engine's own location marker, hidden until shown, and the scale listeners told when a camera move
// changes the zoom.
package com.didi.map.outer.map;

import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.model.LatLng;
import com.fenrano.api.MapMarker;
import com.fenrano.api.MarkerOptions2;

import java.util.ArrayList;
import java.util.List;

public class DidiMapExt extends DidiMap {

    private MapMarker locationMarker;
    private final BubbleManager bubbleManager = new BubbleManager();
    private b mapUpdateListener;
    private final List<OnMapScaleChangedListener> scaleListeners = new ArrayList<>();

    /** Told each time the map is drawn anew. */
    public interface b {
        void mu();
    }

    DidiMapExt(MapView view, MapOptions options) {
        super(view, options);
    }

    public MapMarker getLocationMarker() {
        if (locationMarker == null) {
            locationMarker = addMarker(new MarkerOptions2().visible(false).clickable(false));
        }
        return locationMarker;
    }

    /** Sets the map update listener; null removes it. */
    public void a(b listener) {
        mapUpdateListener = listener;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (mapUpdateListener != null) {
            mapUpdateListener.mu();
        }
    }

    public void addMapScaleChangeListener(OnMapScaleChangedListener listener) {
        scaleListeners.add(listener);
    }

    public void removeMapScaleChangeListener(OnMapScaleChangedListener listener) {
        scaleListeners.remove(listener);
    }

    @Override
    protected void onScaleChanged() {
        for (OnMapScaleChangedListener listener : new ArrayList<>(scaleListeners)) {
            listener.onScaleChanged(OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED);
        }
    }

    public BubbleManager getBubbleManager() {
        return bubbleManager;
    }

    public void handleBubbleCollision() {
        bubbleManager.handleBubbleCollision();
    }

    /** Snaps positions onto the route the map shows. */
    public interface RouteBindEngine {
        void setRoute(ArrayList<Mercator> route);

        BindPos bindPos(LatLng pos, float heading, float posAccuracy, float speed, long timeStamp);
    }

    /** A point in mercator metres: longitude is x, latitude is y. */
    public static class Mercator {
        public double longitude;
        public double latitude;
    }

    /** A position snapped onto the route: the segment, the metres into it and that as a fraction. */
    public static class BindPos {
        public int index;
        public double shapeOffset;
        public Mercator pos;
        public boolean bindOk;
        public float heading;
        public float offsetRate;
    }

    /** A link of the engine's MJO (intersection model) data; the stand-in engine raises none. */
    public static class MJOLinkInfo {
    }
}
