// Stand-in for the map engine's native (SWIG) interface, not in the tree: a collision overlay as the collision manager holds it (id, group, position, look, priority, rects).
package com.didi.hawaii.mapsdkv2.jni;

/**
 * Holds a collision overlay's fields as plain Java values: the setters only store, with no range
 * checks, and only the id, group, position, priority and rects can be read back. HWBSManager keys
 * overlays by getOverlayId and moves them with setLongitude and setLatitude. rectCnt and rects are
 * stored apart, and nothing ties one to the other.
 */
public class MapOverlay {
    private long overlayId;
    private int type;
    private int groupId;
    private int collisionType;
    private double longitude;
    private double latitude;
    private float scaleX;
    private float scaleY;
    private float fixPosX;
    private float fixPosY;
    private float angle;
    private boolean isClockwise;
    private boolean isFastLoad;
    private boolean isAvoidAnno;
    private boolean isOrthographicProject;
    private int zIndex;
    private float alpha;
    private boolean visible;
    private int priority;
    private String showInfo;
    private int rectCnt;
    private MapOverlayRect rects;

    public void setOverlayId(long overlayId) {
        this.overlayId = overlayId;
    }

    public long getOverlayId() {
        return overlayId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setCollisionType(int collisionType) {
        this.collisionType = collisionType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setFixPosX(float fixPosX) {
        this.fixPosX = fixPosX;
    }

    public void setFixPosY(float fixPosY) {
        this.fixPosY = fixPosY;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setIsClockwise(boolean isClockwise) {
        this.isClockwise = isClockwise;
    }

    public void setIsFastLoad(boolean isFastLoad) {
        this.isFastLoad = isFastLoad;
    }

    public void setIsAvoidAnno(boolean isAvoidAnno) {
        this.isAvoidAnno = isAvoidAnno;
    }

    public void setIsOrthographicProject(boolean isOrthographicProject) {
        this.isOrthographicProject = isOrthographicProject;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public void setRectCnt(int rectCnt) {
        this.rectCnt = rectCnt;
    }

    public void setRects(MapOverlayRect rects) {
        this.rects = rects;
    }

    public MapOverlayRect getRects() {
        return rects;
    }
}
