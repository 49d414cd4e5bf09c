// Stand-in for the map engine's route-label manager (com.didi.map.alpha.maps.internal.LableMarkerManager, not
// served): keeps the labels' visibility and switches, the current road name, the markers labels must avoid and the
// listener for taps on a route's label. The stand-in renderer draws no labels, so none takes screen space.
package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;

import com.fenrano.api.MapMarker;

import java.util.ArrayList;
import java.util.List;

public class LableMarkerManager {

    /** Told the id of the route whose label or line was tapped. */
    public interface LabelStyle {
        void aH(long routeId);
    }

    /** Which bubble kinds the engine shows. */
    public static class BubblesSwitch {
        public boolean isNaviAnimationState;
    }

    private boolean visible = true;
    private BubblesSwitch bubblesSwitch = new BubblesSwitch();
    private LabelStyle routeIdListener;
    private String curRouteName;
    private final List<MapMarker> collideMarkers = new ArrayList<>();

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A null switch keeps the current one. */
    public void setBubblesSwitch(BubblesSwitch bubblesSwitch) {
        if (bubblesSwitch != null) {
            this.bubblesSwitch = bubblesSwitch;
        }
    }

    public BubblesSwitch getBubbleSwitch() {
        return bubblesSwitch;
    }

    public void setOnSelectMapRouteIdListener(LabelStyle listener) {
        routeIdListener = listener;
    }

    /** A tap on a route's line or label. */
    public void onRouteSelected(long routeId) {
        if (routeIdListener != null) {
            routeIdListener.aH(routeId);
        }
    }

    public void callBackCurRouteName(String routeName) {
        curRouteName = routeName;
    }

    public void setCollideMarkers(List<MapMarker> markers) {
        collideMarkers.clear();
        if (markers != null) {
            collideMarkers.addAll(markers);
        }
    }

    /** Screen rects of the labels shown; the stand-in shows none. */
    public List<Rect> getCollideRects() {
        return new ArrayList<>();
    }

    /** Drops the road-name labels computed for the current routes. */
    public void clearRefeshData() {
        curRouteName = null;
    }

    /** One label: its text, type, background file and the text size, colours and paddings the renderer sets. */
    public static class MarkerInfo {
        public String text;
        public int labelType;
        public String bubbleFileName;
        public String thumbUrl;
        public int textColor;
        public String extraText;
        public float textSize;
        public int[] textColors;
        public int[] paddings;
    }
}
