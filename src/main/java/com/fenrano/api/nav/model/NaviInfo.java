/*
 * Collects one snapshot of turn-by-turn guidance: road names, maneuver icons as a type code and as
 * Bitmaps, remaining route and step distance and time, the position on the route as step, link and
 * point indices, speed, exit and via-point details, and a toll flag. Each value has its own getter
 * and setter, and nothing is derived or checked. Several accessor names differ from the fields
 * behind them, so find a field by its accessor body. The three position indices and the exit info
 * are protected, so subclasses may set them without the setters.
 */
package com.fenrano.api.nav.model;

import android.graphics.Bitmap;

import java.util.Arrays;

public class NaviInfo {

    private long pathID;
    private String mCurRoadName;
    private String mNextRoadName;
    private int mIcon;
    private int mRouteRemainDis;
    private int mRouteRemainTime;
    private int mSegRemainDis;
    /**
     * Step, link and point indices start at -1, which stays distinct from a real index until
     * setCurStep, setCurLink or setCurPoint stores one.
     */
    protected int mCurSegIndex = -1;
    protected int mCurLinkIndex = -1;
    protected int mCurPointIndex = -1;
    private int currentSpeed;
    private Bitmap iconBitmap;
    private Bitmap bigStateIcon;
    private String directionText;
    private Bitmap continueTurnIcon;
    private String continueTurnNextRoadName;
    protected DMapExitDirectionInfo mExitDirectionInfo;
    private int routeRemainLightCount;
    /**
     * Only the array reference is stored, so changes the caller makes to the array elements
     * afterwards are visible through getToViaInfo.
     */
    private DMapNaviToViaInfo[] toViaInfos;
    private boolean isTollStation;



    public long getPathId() {
        return pathID;
    }

    public void setPathId(long pathID) {
        this.pathID = pathID;
    }

    public DMapExitDirectionInfo getExitDirectionInfo() {
        return mExitDirectionInfo;
    }

    public void setExitDirectionInfo(DMapExitDirectionInfo exitDirectionInfo) {
        mExitDirectionInfo = exitDirectionInfo;
    }

    public int getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(int currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public String getCurrentRoadName() {
        return mCurRoadName;
    }

    public void setCurrentRoadName(String mCurRoadName) {
        this.mCurRoadName = mCurRoadName;
    }

    public String getNextRoadName() {
        return mNextRoadName;
    }

    public void setNextRoadName(String mNextRoadName) {
        this.mNextRoadName = mNextRoadName;
    }

    /**
     * Returns mIcon, the numeric maneuver code, kept separately from the iconBitmap image.
     */
    public int getIconType() {
        return mIcon;
    }

    public void setIconType(int mIcon) {
        this.mIcon = mIcon;
    }

    /**
     * The "Path" accessors read and write the whole-route values mRouteRemainDis and
     * mRouteRemainTime.
     */
    public int getPathRetainDistance() {
        return mRouteRemainDis;
    }

    public void setPathRetainDistance(int mRouteRemainDis) {
        this.mRouteRemainDis = mRouteRemainDis;
    }

    public int getPathRetainTime() {
        return mRouteRemainTime;
    }

    public void setPathRetainTime(int mRouteRemainTime) {
        this.mRouteRemainTime = mRouteRemainTime;
    }

    /**
     * The "CurStep" accessors map to the mSegRemainDis and mCurSegIndex fields, so a step here is
     * a segment.
     */
    public int getCurStepRetainDistance() {
        return mSegRemainDis;
    }

    public void setCurStepRetainDistance(int mSegRemainDis) {
        this.mSegRemainDis = mSegRemainDis;
    }

    public int getCurStep() {
        return mCurSegIndex;
    }

    public void setCurStep(int mCurSegIndex) {
        this.mCurSegIndex = mCurSegIndex;
    }

    /**
     * Returns mCurLinkIndex, which is -1 if setCurLink was never called.
     */
    public int getCurLink() {
        return mCurLinkIndex;
    }

    public void setCurLink(int mCurLinkIndex) {
        this.mCurLinkIndex = mCurLinkIndex;
    }

    public int getCurPoint() {
        return mCurPointIndex;
    }

    public void setCurPoint(int mCurPointIndex) {
        this.mCurPointIndex = mCurPointIndex;
    }



    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public Bitmap getBigStateIcon() {
        return bigStateIcon;
    }

    public void setBigStateIcon(Bitmap bigStateIcon) {
        this.bigStateIcon = bigStateIcon;
    }

    public int getRouteRemainLightCount() {
        return routeRemainLightCount;
    }

    public void setRouteRemainLightCount(int routeRemainLightCount) {
        this.routeRemainLightCount = routeRemainLightCount;
    }

    public DMapNaviToViaInfo[] getToViaInfo() {
        return toViaInfos;
    }

    public void setToViaInfo(DMapNaviToViaInfo[] toViaInfos) {
        this.toViaInfos = toViaInfos;
    }

    public String getDirectionText() {
        return directionText;
    }

    public void setDirectionText(String directionText) {
        this.directionText = directionText;
    }

    public Bitmap getContinueTurnIcon() {
        return continueTurnIcon;
    }

    public void setContinueTurnIcon(Bitmap continueTurnIcon) {
        this.continueTurnIcon = continueTurnIcon;
    }

    public String getContinueTurnNextRoadName() {
        return continueTurnNextRoadName;
    }

    public void setContinueTurnNextRoadName(String continueTurnNextRoadName) {
        this.continueTurnNextRoadName = continueTurnNextRoadName;
    }

    /**
     * The boolean field is read as isTollStation and written as setTollStation.
     */
    public boolean isTollStation() {
        return isTollStation;
    }

    public void setTollStation(boolean tollStation) {
        isTollStation = tollStation;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each via-info element and gives "null" when the array was never
        // set. Bitmaps and the exit info are printed with their own toString.
        return "NaviInfo{" +
                "pathID=" + pathID +
                ", mCurRoadName='" + mCurRoadName + '\'' +
                ", mNextRoadName='" + mNextRoadName + '\'' +
                ", mIcon=" + mIcon +
                ", mRouteRemainDis=" + mRouteRemainDis +
                ", mRouteRemainTime=" + mRouteRemainTime +
                ", mSegRemainDis=" + mSegRemainDis +
                ", mCurSegIndex=" + mCurSegIndex +
                ", mCurLinkIndex=" + mCurLinkIndex +
                ", mCurPointIndex=" + mCurPointIndex +
                ", currentSpeed=" + currentSpeed +
                ", iconBitmap=" + iconBitmap +
                ", bigStateIcon=" + bigStateIcon +
                ", directionText='" + directionText + '\'' +
                ", continueTurnIcon=" + continueTurnIcon +
                ", continueTurnNextRoadName='" + continueTurnNextRoadName + '\'' +
                ", mExitDirectionInfo=" + mExitDirectionInfo +
                ", routeRemainLightCount=" + routeRemainLightCount +
                ", toViaInfos=" + Arrays.toString(toViaInfos) +
                ", isTollStation=" + isTollStation +
                '}';
    }
}
