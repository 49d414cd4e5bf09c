// Stand-in for the map engine's bubble (com.didi.map.base.bubble.Bubble, not in the tree): a label the engine places
// beside a map point, with its candidate image rects, draw order, priority and collision class. The plain renderer
// keeps it and draws nothing.
package com.didi.map.base.bubble;

import com.didi.map.outer.model.LatLng;
import com.fenrano.api.MapMarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class Bubble {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** One candidate image of a bubble: its size, anchor and the description of the bitmap to load. */
    public static class OverlayRect {
        public final long id;
        public float anchorX;
        public float anchorY;
        public int width;
        public int height;
        public BaseBubbleBitmapOpt resourcePaths;
        public boolean isV2;
        /** The layout the rect was built from (where it points, where its line runs). */
        public Object noting;

        public OverlayRect(long id) {
            this.id = id;
        }
    }

    /** Stretches of a route (by point index) that a bubble labels. */
    public static class PointArea {
        public List<LatLng> points;
        public int sectionCount;
        public int[] startNums;
        public int[] endNums;
        public long routeID;
    }

    private final long id = NEXT_ID.getAndIncrement();
    private final List<OverlayRect> rects = new ArrayList<>();
    private LatLng position;
    private int zIndex;
    private int type;
    private int priority;
    private int collisionType;
    private String showInfo;
    private String tag;
    private boolean visible = true;
    private int animationType;
    private long animationDuration;
    private int animationDelay;

    public Bubble(MapMarkerOptions options) {
        position = options.getPosition();
    }

    public long getId() {
        return id;
    }

    public void position(LatLng position) {
        this.position = position;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCollisionType(int collisionType) {
        this.collisionType = collisionType;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** How the bubble appears: animation type, duration in ms and delay. */
    public void setAnimatiomSetting(int type, long durationMs, int delay) {
        animationType = type;
        animationDuration = durationMs;
        animationDelay = delay;
    }

    /** Adds a candidate rect. */
    public void updateOverlayRect(OverlayRect rect) {
        rects.add(rect);
    }

    /** Replaces the candidate rects. */
    public void updateOverlayRectList(List<OverlayRect> list) {
        rects.clear();
        rects.addAll(list);
    }

    /** The candidate rect at the index, null when there is none. */
    public OverlayRect getOverlayRect(int index) {
        return index >= 0 && index < rects.size() ? rects.get(index) : null;
    }

    /** The rect a loader draws for the index, whatever layout version built it. */
    public OverlayRect getOverlayRectCompatibleV2(int index) {
        return getOverlayRect(index);
    }

    /** The icon's rotation in degrees; with geoAngle set it turns with the map, as the road does. The plain renderer turns no icon. */
    public void setAngle(long angle) {
    }

    public void setGeoAngle(boolean geoAngle) {
    }

    public LatLng getPosition() {
        return position;
    }
}
