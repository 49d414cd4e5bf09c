package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * An accident mark on the map, as reported to BubbleManagerV2.onAccidentEventClick: the traffic event, where it
 * lies on the route and how its bubble shows.
 */
public class AccidentEvent {
    private long id;
    private int subId;
    private int type;
    private boolean highlighted;
    private LatLng position;
    private int coorIndex;
    private int shapeOffset;
    private boolean needShow;
    private int showState;
    private String imgUrl;
    private String videoThumbnailUrl;

    public AccidentEvent() {
    }

    public AccidentEvent(long id, int subId, int type, boolean highlighted, LatLng position) {
        this.id = id;
        this.subId = subId;
        this.type = type;
        this.highlighted = highlighted;
        this.position = position;
    }

    public long getId() {
        return id;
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

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** The index of the route point the event lies after, and its distance past it in metres. */
    public int getCoorIndex() {
        return coorIndex;
    }

    public void setCoorIndex(int coorIndex) {
        this.coorIndex = coorIndex;
    }

    public int getShapeOffset() {
        return shapeOffset;
    }

    public void setShapeOffset(int shapeOffset) {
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

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }
}
