/*
 * Mutable holder for a computed route, filled through setters after the no-argument constructor.
 * Distance and time start at -1 so that an unset value can be told apart; every object field stays
 * null until set. getBoundsForPath scans the coordinate list for its bounding box, and
 * getCenterForPath takes the midpoint of that box. Both recompute from the current list on every
 * call, so they reflect the latest setCoordinateList.
 */
package com.fenrano.api.nav.model;

import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.maps.model.LatLngBounds;

import java.util.List;

public class DMapNaviPath {
    private List<DMapNaviCameraInfo> mCameraInfos;
    private List<LatLng> mCoordinateList;
    private LatLng mEndPoi;
    private String mLabels;
    private int mLightCount;
    private long mRouteId;
    private LatLng mStartPoi;
    private String mTollCost;
    private List<DMapTrafficStatus> mTrafficStatuses;
    private List<LatLng> mWayPoi;
    private List<DMapNaviStep> naviSteps;
    private DMapRestrictionInfo restrictionInfo;
    private List<DMapNaviRouteGuideGroup> routeGuideGroups;
    private List<LatLng> trafficLights;

    public DMapNaviPath() {
    }

    public long getRouteId() {
        return this.mRouteId;
    }

    public void setRouteId(long routeId) {
        this.mRouteId = routeId;
    }

    /**
     * -1 until setDistance is called, so callers can tell a missing distance from a zero one.
     */
    private long mDistance = -1;

    public long getDistance() {
        return this.mDistance;
    }

    public void setDistance(long distance) {
        this.mDistance = distance;
    }

    /**
     * Likewise -1 until setTime is called.
     */
    private int mTime = -1;

    public int getTime() {
        return this.mTime;
    }

    public void setTime(int time) {
        this.mTime = time;
    }

    public int getTrafficLightCount() {
        return this.mLightCount;
    }

    public void setTrafficLightCount(int lightCount) {
        this.mLightCount = lightCount;
    }

    public String getTollCost() {
        return this.mTollCost;
    }

    public void setTollCost(String tollCost) {
        this.mTollCost = tollCost;
    }

    public String getLabels() {
        return this.mLabels;
    }

    public void setLabels(String label) {
        this.mLabels = label;
    }

    public LatLng getStartPoi() {
        return this.mStartPoi;
    }

    public void setStartPoi(LatLng startPoi) {
        this.mStartPoi = startPoi;
    }

    public LatLng getEndPoi() {
        return this.mEndPoi;
    }

    public void setEndPoi(LatLng endPoi) {
        this.mEndPoi = endPoi;
    }

    public List<LatLng> getWayPoi() {
        return this.mWayPoi;
    }

    public void setWayPoi(List<LatLng> wayPois) {
        this.mWayPoi = wayPois;
    }

    public List<LatLng> getCoordinateList() {
        return this.mCoordinateList;
    }

    public void setCoordinateList(List<LatLng> coordinateList) {
        this.mCoordinateList = coordinateList;
    }

    public List<DMapTrafficStatus> getTrafficStatuses() {
        return this.mTrafficStatuses;
    }

    public void setTrafficStatuses(List<DMapTrafficStatus> statuses) {
        this.mTrafficStatuses = statuses;
    }

    /**
     * Paired with setCameraInfos; returns null if that setter was never called.
     */
    public List<DMapNaviCameraInfo> getAllCameras() {
        return this.mCameraInfos;
    }

    public void setCameraInfos(List<DMapNaviCameraInfo> cameraInfos) {
        this.mCameraInfos = cameraInfos;
    }

    /**
     * Paired with setNaviGuideList and returns that same list reference.
     */
    public List<DMapNaviRouteGuideGroup> getNaviGuideList() {
        return this.routeGuideGroups;
    }

    public void setNaviGuideList(List<DMapNaviRouteGuideGroup> routeGuideGroups) {
        this.routeGuideGroups = routeGuideGroups;
    }

    public List<DMapNaviStep> getSteps() {
        return this.naviSteps;
    }

    public void setSteps(List<DMapNaviStep> naviSteps) {
        this.naviSteps = naviSteps;
    }

    /**
     * A null list and an empty list both count as 0 steps; otherwise the list size is returned.
     */
    public int getStepsCount() {
        if (this.naviSteps == null || this.naviSteps.isEmpty()) {
            return 0;
        }
        return this.naviSteps.size();
    }

    /**
     * A null or empty coordinate list gives a degenerate box with both corners at (0,0) instead of
     * failing.
     */
    public LatLngBounds getBoundsForPath() {
        if (getCoordinateList() == null || getCoordinateList().isEmpty()) {
            return new LatLngBounds(new LatLng(0.0d, 0.0d), new LatLng(0.0d, 0.0d));
        }
        // Seeding all four extremes from the first point means the loop needs no special first
        // case. Revisiting that point changes nothing.
        double minLon = getCoordinateList().get(0).longitude;
        double minLat = getCoordinateList().get(0).latitude;
        double maxLon = getCoordinateList().get(0).longitude;
        double maxLat = getCoordinateList().get(0).latitude;
        for (LatLng coord : getCoordinateList()) {
            if (coord.longitude < minLon) {
                minLon = coord.longitude;
            }
            if (coord.latitude < minLat) {
                minLat = coord.latitude;
            }
            if (coord.longitude > maxLon) {
                maxLon = coord.longitude;
            }
            if (coord.latitude > maxLat) {
                maxLat = coord.latitude;
            }
        }
        // The minimum corner goes first and the maximum second. Example: points (lat 1, lon 10)
        // and (lat 3, lon 5) give (1,5) and (3,10).
        return new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));
    }

    /**
     * This is the midpoint of the box corners, not the mean of all points. The example box above
     * gives (2, 7.5), and an empty path gives (0,0).
     */
    public LatLng getCenterForPath() {
        LatLngBounds bounds = getBoundsForPath();
        return new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2.0d, (bounds.northeast.longitude + bounds.southwest.longitude) / 2.0d);
    }

    /**
     * Paired with setTrafficLights despite the different name.
     */
    public List<LatLng> getLightList() {
        return this.trafficLights;
    }

    public void setTrafficLights(List<LatLng> trafficLights) {
        this.trafficLights = trafficLights;
    }

    public DMapRestrictionInfo getRestrictionInfo() {
        return this.restrictionInfo;
    }

    public void setRestrictionInfo(DMapRestrictionInfo restrictionInfo) {
        this.restrictionInfo = restrictionInfo;
    }
}
