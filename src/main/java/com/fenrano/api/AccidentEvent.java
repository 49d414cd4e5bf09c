/*
 * Holds one map event as plain mutable state: the five-argument constructor fills the id, sub id,
 * type, highlight and position, and the setters fill the rest as the event is placed on the route
 * and shown. Where the route code and the avoid-intersection code write the same thing, they share
 * one field: highlight and location each have two setters, so the last call wins whichever name it
 * used. Nothing is validated, and lists and strings are stored as given.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * An accident mark on the map, as reported to BubbleManagerV2.onAccidentEventClick: a traffic
 * event (its id, type and kind, where it lies on the route, its texts and picture) and how it is
 * shown.
 */
public class AccidentEvent {
    private long eventId;
    private int type;
    private int kind;
    private int status;
    private int priority;
    private boolean highlight;
    private boolean visible;
    private LatLng location;
    /** The route point index before the event and the metres beyond it. */
    private int coorIndex;
    private float shapeOffset;
    private String title;
    private String imgUrl;
    /** How long the event is expected to last, in seconds. */
    private long duration;
    private int subId;
    private boolean needShow;
    private int showState;
    private String videoThumbnailUrl;

    /**
     * Leaves every field at its default: ids and numbers 0, flags false, location and texts null.
     */
    public AccidentEvent() {
    }

    public AccidentEvent(long id, int subId, int type, boolean highlighted, LatLng position) {
        this.eventId = id;
        this.subId = subId;
        this.type = type;
        this.highlight = highlighted;
        this.location = position;
    }

    /**
     * Returns eventId, the value that the constructor's id or setEventId last stored.
     */
    public long getId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public int getSubId() {
        return subId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getKind() {
        return kind;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Writes the same field as setHighlighted, so isHighlighted reports whichever of the two ran
     * last.
     */
    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Writes the same field as setPosition, and getPosition reads it back.
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    public boolean isHighlighted() {
        return highlight;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlight = highlighted;
    }

    public LatLng getPosition() {
        return location;
    }

    public void setPosition(LatLng position) {
        this.location = position;
    }

    public int getCoorIndex() {
        return coorIndex;
    }

    public float getShapeOffset() {
        return shapeOffset;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Together with shapeOffset it places the event: coorIndex 12 with shapeOffset 8.5 means 8.5
     * metres past route point 12.
     */
    public void setCoorIndex(int coorIndex) {
        this.coorIndex = coorIndex;
    }

    public void setShapeOffset(float shapeOffset) {
        this.shapeOffset = shapeOffset;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getDuration() {
        return duration;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    /** An avoid-intersection icon's own data, as RouteAvoidInterManager hands it on a click. */
    private float angle;
    private String iconHint;
    private java.util.List<LatLng> geos;
    private String labelDesc;
    private String locDescription;
    private int explainType;

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setIconHint(String iconHint) {
        this.iconHint = iconHint;
    }

    /**
     * The list is stored as the caller's own object, so later changes to that list show through.
     */
    public void setGeos(java.util.List<LatLng> geos) {
        this.geos = geos;
    }

    /**
     * The only writer of title, so getTitle returns what this last stored.
     */
    public void setLabelTitle(String labelTitle) {
        this.title = labelTitle;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }

    public void setLocDescription(String locDescription) {
        this.locDescription = locDescription;
    }

    public void setExplainType(int explainType) {
        this.explainType = explainType;
    }
}
