/*
 * Holds the inputs of a route-plan request: start and end points, avoid options, snap length,
 * heading, yaw, pass nodes, via points and several extra values. The four constructors differ only
 * in how many of these they accept. Each one first creates empty passNodes and viaPoints lists and
 * sets trafficEvents to null, then copies the arguments, adding list elements into the new lists
 * rather than keeping the caller's lists. This base class returns null from toByteArray and
 * buildUrl; NavigationPlanParam supplies the URL.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanParam extends RoutePlanBase {
    public boolean avoidHighway;
    public boolean avoidToll;
    public int adsorbLen;
    public float angle;
    /**
     * The first constructor sets this to true whatever it is passed; the others take it from their
     * argument.
     */
    public boolean initialized;
    public String extraParam;
    public String extraValue;

    public int yaw;
    public List<PassNode> passNodes;
    /**
     * In the first constructor, this receives the parameter named initialized.
     */
    public boolean extraFlag;
    public List<LatLng> viaPoints;
    public String extraText;
    public short extraCode;

    /**
     * No constructor fills this, so it stays null, unlike the two lists.
     */
    public List<GpsLocation> trafficEvents;

    @Override
    public int getType() {
        // Type code 1, which NavigationPlanParam and RouteUrlWithMode inherit.
        return 1;
    }

    @Override
    public byte[] toByteArray() throws MapApiException {
        // The base class gives no binary body and returns null.
        return null;
    }

    @Override
    public String buildUrl(final boolean b, final int n, final DriverRouteParamReq driverRouteParamReq) {
        // Returns null here; NavigationPlanParam overrides this with the real query builder.
        return null;
    }

    /**
     * The thirteenth parameter, though named initialized, is stored in extraFlag, and the
     * initialized field is then set to true. For example, passing false gives extraFlag false and
     * initialized true.
     */
    public RoutePlanParam(final RoutePoint from, final RoutePoint to, final int routeType, final boolean avoidHighway, final boolean avoidToll, final int adsorbLen, final String city, final float angle, final String extraParam, final String extraValue, final int yaw, boolean initialized, final List<PassNode> list) {
        this.passNodes = new ArrayList<PassNode>();
        this.initialized = false;
        this.viaPoints = new ArrayList<LatLng>();
        this.trafficEvents = null;
        this.from = from;
        this.to = to;
        this.routeType = routeType;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.adsorbLen = adsorbLen;
        this.city = city;
        this.angle = angle;
        this.extraParam = extraParam;
        this.extraValue = extraValue;
        this.yaw = yaw;
        this.extraFlag = initialized;
        initialized = true;
        this.initialized = initialized;
        // A null or empty list leaves passNodes as the empty list created above, so the field is
        // not null after construction.
        if (list != null && list.size() > 0) {
            this.passNodes.addAll(list);
        }
    }

    /**
     * Unlike the first constructor, initialized comes from its argument and is not forced to true.
     */
    public RoutePlanParam(final RoutePoint from, final RoutePoint to, final int routeType, final boolean avoidHighway, final boolean avoidToll, final int adsorbLen, final String city, final float angle, final String extraParam, final String extraValue, final int yaw, boolean extraFlag, final List<PassNode> passNodes, final boolean initialized) {
        this.passNodes = new ArrayList<PassNode>();
        this.initialized = false;
        this.viaPoints = new ArrayList<LatLng>();
        this.trafficEvents = null;
        this.from = from;
        this.to = to;
        this.routeType = routeType;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.adsorbLen = adsorbLen;
        this.city = city;
        this.angle = angle;
        this.extraParam = extraParam;
        this.extraValue = extraValue;
        this.yaw = yaw;
        this.extraFlag = extraFlag;
        if (passNodes != null && passNodes.size() > 0) {
            this.passNodes.addAll(passNodes);
        }
        // This assignment comes last and replaces the false default set at the top.
        this.initialized = initialized;
    }

    /**
     * Adds extraText to the previous constructor. NavigationPlanParam's second constructor reaches
     * this one with initialized set to false.
     */
    public RoutePlanParam(final RoutePoint from, final RoutePoint to, final int routeType, final boolean avoidHighway, final boolean avoidToll, final int adsorbLen, final String city, final float angle, final String extraParam, final String extraValue, final int yaw, boolean extraFlag, final List<PassNode> passNodes, final boolean initialized, final String extraText) {
        this.passNodes = new ArrayList<PassNode>();
        this.initialized = false;
        this.viaPoints = new ArrayList<LatLng>();
        this.trafficEvents = null;
        this.from = from;
        this.to = to;
        this.routeType = routeType;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.adsorbLen = adsorbLen;
        this.city = city;
        this.angle = angle;
        this.extraParam = extraParam;
        this.extraValue = extraValue;
        this.yaw = yaw;
        this.extraFlag = extraFlag;
        if (passNodes != null && passNodes.size() > 0) {
            this.passNodes.addAll(passNodes);
        }
        this.initialized = initialized;
        this.extraText = extraText;
    }

    /**
     * Adds extraCode and viaPoints. Via points are copied like pass nodes, so a null or empty
     * argument leaves viaPoints empty.
     */
    public RoutePlanParam(final RoutePoint from, final RoutePoint to, final int routeType, final boolean avoidHighway, final boolean avoidToll, final int adsorbLen, final String city, final float angle, final String extraParam, final String extraValue, final int yaw, final boolean extraFlag, final List<PassNode> passNodes, final boolean initialized, final String extraText, final short extraCode, final List<LatLng> viaPoints) {
        this.passNodes = new ArrayList<PassNode>();
        this.initialized = false;
        this.viaPoints = new ArrayList<LatLng>();
        this.trafficEvents = null;
        this.from = from;
        this.to = to;
        this.routeType = routeType;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.adsorbLen = adsorbLen;
        this.city = city;
        this.angle = angle;
        this.extraParam = extraParam;
        this.extraValue = extraValue;
        this.yaw = yaw;
        this.extraFlag = extraFlag;
        if (passNodes != null && passNodes.size() > 0) {
            this.passNodes.addAll(passNodes);
        }
        this.initialized = initialized;
        this.extraText = extraText;
        this.extraCode = extraCode;
        if (viaPoints != null && viaPoints.size() > 0) {
            this.viaPoints.addAll(viaPoints);
        }
    }
}
