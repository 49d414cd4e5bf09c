package com.fenrano.api;

import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;

/**
 * How the engine places a marker: position, icon, anchor (fractions of the icon, default bottom centre),
 * z-index, title, visibility and clickability.
 */
public final class MapMarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private float zIndex;
    private String title;
    private boolean visible = true;
    private boolean clickable = true;
    private float rotation;
    private boolean flat;
    private boolean fadeIn;
    private int displayLevel;
    private boolean draggable;
    private boolean avoidAnnotation;
    private boolean avoidCollision;
    private boolean infoWindowEnable = true;
    private int align;
    private boolean fastLoad;

    public MapMarkerOptions() {
    }

    public MapMarkerOptions(LatLng position) {
        this.position = position;
    }

    public MapMarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MapMarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MapMarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MapMarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MapMarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MapMarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MapMarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public MapMarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** Whether the marker fades in when it first shows. */
    public MapMarkerOptions fadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    /** A flat marker lies on the map and turns with it. */
    public MapMarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    /** Whether the engine hides map labels under the marker. */
    public MapMarkerOptions avoidAnnotation(boolean avoid) {
        this.avoidAnnotation = avoid;
        return this;
    }

    /** Whether the engine hides the marker where it collides with others. */
    public MapMarkerOptions avoidCollision(boolean avoid) {
        this.avoidCollision = avoid;
        return this;
    }

    public MapMarkerOptions infoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        return this;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isAvoidAnnotation() {
        return avoidAnnotation;
    }

    public boolean isAvoidCollision() {
        return avoidCollision;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    /** Degrees clockwise. */
    public MapMarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    /** The drawing level among the map's layers; markers of a higher level draw above. */
    public MapMarkerOptions displayLevel(int displayLevel) {
        this.displayLevel = displayLevel;
        return this;
    }

    /** Which side of its position the icon is placed on; the engine reads it with the anchor. */
    public MapMarkerOptions align(int align) {
        this.align = align;
        return this;
    }

    /** Whether the engine loads the icon at once rather than in its texture queue. */
    public MapMarkerOptions fastLoad(boolean fastLoad) {
        this.fastLoad = fastLoad;
        return this;
    }

    public float getRotation() {
        return rotation;
    }

    public int getAlign() {
        return align;
    }

    public boolean isFastLoad() {
        return fastLoad;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public int getDisplayLevel() {
        return displayLevel;
    }
}
