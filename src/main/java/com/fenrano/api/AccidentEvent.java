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

    public long getId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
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

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLocation(LatLng location) {
        this.location = location;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getDuration() {
        return duration;
    }

}
