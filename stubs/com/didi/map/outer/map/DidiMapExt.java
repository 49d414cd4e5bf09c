// Stand-in for the map engine's extended map controller (the renderer's SDK is not in the tree): the plain map
// plus the engine's own location marker (the navigation view's destination mark), hidden until shown, and the
// scale listeners told when a camera move changes the zoom.
package com.didi.map.outer.map;

import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.model.LatLng;
import com.fenrano.api.MapMarker;
import com.fenrano.api.MapMarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class DidiMapExt extends DidiMap {

    private MapMarker locationMarker;
    private final BubbleManager bubbleManager = new BubbleManager();
    private b mapUpdateListener;
    private final List<OnMapScaleChangedListener> scaleListeners = new ArrayList<>();

    /** Told each time the map is drawn anew. */
    public interface b {
        void mu();
    }
    private boolean mjoEnabled;
    private boolean fishBoneGrayBubbleOnly;
    private final com.fenrano.api.MapControlWrapper carMarker = new com.fenrano.api.MapControlWrapper(new CarLocator(this));
    private final java.util.Set<java.math.BigInteger> selectedRegions = new java.util.HashSet<>();
    private final java.util.Set<java.math.BigInteger> highlightedRegions = new java.util.HashSet<>();

    DidiMapExt(MapView view, MapOptions options) {
        super(view, options);
    }

    public MapMarker getLocationMarker() {
        if (locationMarker == null) {
            locationMarker = addMarker(new MapMarkerOptions().visible(false).clickable(false));
        }
        return locationMarker;
    }

    /** Sets the map update listener; null removes it. */
    public void a(b listener) {
        mapUpdateListener = listener;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (mapUpdateListener != null) {
            mapUpdateListener.mu();
        }
    }

    public void addMapScaleChangeListener(OnMapScaleChangedListener listener) {
        scaleListeners.add(listener);
    }

    public void removeMapScaleChangeListener(OnMapScaleChangedListener listener) {
        scaleListeners.remove(listener);
    }

    @Override
    protected void onScaleChanged() {
        for (OnMapScaleChangedListener listener : new ArrayList<>(scaleListeners)) {
            listener.onScaleChanged(OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED);
        }
    }

    public BubbleManager getBubbleManager() {
        return bubbleManager;
    }

    public void handleBubbleCollision() {
        bubbleManager.handleBubbleCollision();
    }

    /** Snaps positions onto the route the map shows. */
    public interface RouteBindEngine {
        void setRoute(ArrayList<Mercator> route);

        BindPos bindPos(LatLng pos, float heading, float posAccuracy, float speed, long timeStamp);
    }

    /** A point in mercator metres: longitude is x, latitude is y. */
    public static class Mercator {
        public double longitude;
        public double latitude;
    }

    /** A position snapped onto the route: the segment, the metres into it and that as a fraction. */
    public static class BindPos {
        public int index;
        public double shapeOffset;
        public Mercator pos;
        public boolean bindOk;
        public float heading;
        public float offsetRate;
    }

    /** The engine's car locator: the location marker and the follow camera. */
    public com.fenrano.api.MapControlWrapper getCarMarker() {
        return carMarker;
    }

    /** Marks a map region (an area of interest by its id) as selected; the stand-in draws no region. */
    public void setRegionSelected(java.math.BigInteger regionId, boolean selected) {
        if (selected) {
            selectedRegions.add(regionId);
        } else {
            selectedRegions.remove(regionId);
        }
    }

    public void setRegionHighlighted(java.math.BigInteger regionId, boolean highlighted) {
        if (highlighted) {
            highlightedRegions.add(regionId);
        } else {
            highlightedRegions.remove(regionId);
        }
    }

    public boolean isRegionSelected(java.math.BigInteger regionId) {
        return selectedRegions.contains(regionId);
    }

    public void clearRegions() {
        selectedRegions.clear();
        highlightedRegions.clear();
    }

    /** Told when the engine has loaded and when it has hidden an MJO (3D junction model). */
    public interface MJOListener {
        void onMJOLoadSuccess();

        void onMJOHideSuccess();
    }

    /** The stand-in engine loads no MJO, so there is none to close. */
    public void closeMjo(boolean fastDowngrade) {
    }

    public void setMjoEnabled(boolean enabled) {
        mjoEnabled = enabled;
    }

    /** Whether only the grey fish-bone bubbles show. */
    public void setDisplayFishBoneGrayBubbleOnly(boolean only) {
        fishBoneGrayBubbleOnly = only;
    }

    /** A link of the engine's MJO (intersection model) data; the stand-in engine raises none. */
    public static class MJOLinkInfo {
    }

    /** The traffic events the engine placed on the drawn routes, and the ids of those shown as a route hint icon. */
    private final List<com.didi.map.base.TrafficEventRoutePoint> trafficEventRoutePoints = new ArrayList<>();
    private final java.util.Set<Long> trafficHintIcons = new java.util.HashSet<>();

    public List<com.didi.map.base.TrafficEventRoutePoint> getTrafficEventRoutePointInfo() {
        return trafficEventRoutePoints;
    }

    public boolean isTrafficHintIcon(long eventId) {
        return trafficHintIcons.contains(eventId);
    }

    /** The engine shows an event as a route hint icon. */
    public void addTrafficHintIcon(long eventId) {
        trafficHintIcons.add(eventId);
    }

    /** The engine's short name for addMapScaleChangeListener. */
    public void a(OnMapScaleChangedListener listener) {
        addMapScaleChangeListener(listener);
    }

    /** Centres the map on the point given in microdegrees. */
    public void l(int latitudeE6, int longitudeE6) {
        com.fenrano.api.DidiCameraPosition cp = getCameraPosition();
        moveCamera(com.fenrano.api.CameraUpdateFactory.newCameraPosition(new com.fenrano.api.DidiCameraPosition(
                new LatLng(latitudeE6 / 1e6, longitudeE6 / 1e6), cp.zoom, cp.tilt, cp.bearing)));
    }

    /** Puts the engine's location marker at the point. */
    public void a(com.didi.map.core.point.GeoPoint point) {
        getLocationMarker().setPosition(new LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6));
    }

    /** The far end of the turn arrow on the route; the plain renderer draws no arrow, so there is none. */
    public LatLng getRouteArrowFurthestPoint() {
        return null;
    }

    // ---- the navigation view's engine calls, by the engine's own short names ----

    /** The enlarged junction view's size in pixels (width, height): the map's size. */
    public int[] ct() {
        return new int[]{getWidth(), getHeight()};
    }

    /** The enlarged junction view's top-left corner on the map. */
    public int[] cu() {
        return new int[]{0, 0};
    }

    /** Whether the enlarged junction view animates in; the stand-in draws none. */
    public void o(boolean animate) {
    }

    /** Drops the traffic icon the car reached; true when one was dropped. The stand-in places no traffic icons. */
    public boolean removeTrafficIcon(long routeId, int segmentIndex, double shapeOffset) {
        return false;
    }

    /** The car's place on the drawn route; the plain renderer needs it not. */
    public void a(int segmentIndex, double shapeOffset) {
    }

    /** The navigation line's margins (pixels). */
    public void b(int left, float top, int right, int bottom) {
        setMapPadding(left, (int) top, right, bottom);
    }

    /** The junction model (MJO) is shown; the stand-in loads none. */
    public void da() {
    }

    /** Removes the no-park bubble of the given event or style. */
    public void g(int id) {
    }

    /** Shows a no-park bubble over the given stretch of the route; the stand-in draws none. */
    public void a(List<com.didi.map.base.RouteSectionWithName> sections, List<LatLng> points, int eventId, int type) {
    }

    /** Loads a junction model for the link; the spline of the route through it, empty as the stand-in loads none. */
    public ArrayList<LatLng> a(long routeId, int linkIndex, MJOListener listener, byte[] data, ArrayList<MJOLinkInfo> links,
                               long mainRouteId) {
        return new ArrayList<>();
    }

    /** Unpacks junction model data; the stand-in hands the bytes through. */
    public byte[] a(byte[] data, long length) {
        return data;
    }

    /** Hands junction model data to the renderer. */
    public boolean a(String mjoId, byte[] data, int length, int size) {
        return c(mjoId, data);
    }

    public void clearRouteOverlays() {
        setRouteOverlay(null, false, 0);
    }

    public void setDisplayMode(int mode) {
    }

    /** A fix for the enlarged junction view; the stand-in draws none. */
    public void updateVecEnlargeLocation(double latitude, double longitude, float bearing, float accuracy, float speed, long time) {
    }

    public void removeBubble(long bubbleId) {
    }

    /** Shows an accident event's radar circle on the route; the stand-in draws none. */
    public void showTrafficIconRadar(com.fenrano.api.RouteInfo2 route, com.fenrano.api.AccidentEvent event, int category) {
    }
}
