// Stand-in for the map engine's native canvas (the renderer's GL canvas is not in the tree): every MapApi call
// goes to the canvas stand-in that keeps overlays, markers, circles and routes (com.didi.map.outer.map.MapCanvas)
// and marks the canvas changed; a frame is "drawn" when something changed since the last one, and draws nothing.
package com.fenrano.api;

import android.graphics.Bitmap;

import com.didi.hawaii.mapsdkv2.jni.DMapNetworkType;
import com.didi.map.outer.map.MapCanvas;

final class DefaultMapCanvas implements MapCanvasImpl, MapApi {

    private final MapApi api = new MapCanvas().getApi();
    private final boolean incremental;
    private volatile boolean dirty = true;
    private int mapMode;
    private DMapNetworkType networkType = DMapNetworkType.DMapNetworkType_Unknown;
    private String resource;
    private Thread releasedBy;

    DefaultMapCanvas(boolean incremental) {
        this.incremental = incremental;
    }

    @Override
    public boolean applyMapMode(int mode) {
        mapMode = mode;
        dirty = true;
        return false;
    }

    @Override
    public boolean drawFrame() {
        boolean drawn = dirty;
        dirty = false;
        return drawn;
    }

    @Override
    public void setNetworkType(DMapNetworkType type) {
        networkType = type;
    }

    DMapNetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public void updateMapResource(String country) {
        resource = country;
        dirty = true;
    }

    String getMapResource() {
        return resource;
    }

    /** A plain picture of the map's size: the stand-in draws no map. */
    @Override
    public Bitmap snapshot(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), config);
    }

    @Override
    public long getWorldHandle() {
        return System.identityHashCode(this);
    }

    @Override
    public long getBusinessHandle() {
        return System.identityHashCode(api);
    }

    @Override
    public void release(Thread thread) {
        releasedBy = thread;
    }

    boolean isReleased() {
        return releasedBy != null;
    }

    @Override
    public int addMarker(double a0, double a1, java.lang.String a2, float a3, float a4, float a5, float a6, float a7, float a8, int a9, int a10, float a11, boolean a12, boolean a13, boolean a14, boolean a15, boolean a16, boolean a17, int a18, float a19, boolean a20, boolean a21, com.didi.map.outer.model.LatLngBounds a22, boolean a23) {
        dirty = true;
        return api.addMarker(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20, a21, a22, a23);
    }

    @Override
    public int addCircle(com.didi.map.outer.model.LatLng a0, float a1, int a2, int a3, boolean a4, boolean a5, float a6, boolean a7) {
        dirty = true;
        return api.addCircle(a0, a1, a2, a3, a4, a5, a6, a7);
    }

    @Override
    public int addBitmapOverlay(com.fenrano.api.MapApi.BitmapProvider a0) {
        dirty = true;
        return api.addBitmapOverlay(a0);
    }

    @Override
    public int addPolyline(double[] a0, int[] a1, float[] a2, float a3, float a4, float a5, boolean a6) {
        dirty = true;
        return api.addPolyline(a0, a1, a2, a3, a4, a5, a6);
    }

    @Override
    public int addPolygon(com.didi.map.outer.model.LatLng[] a0, int a1, float a2, int a3, float a4, boolean a5, boolean a6, boolean a7) {
        dirty = true;
        return api.addPolygon(a0, a1, a2, a3, a4, a5, a6, a7);
    }

    @Override
    public int addRouteLine(com.didi.map.outer.model.LatLng[] a0, int a1, int a2, float a3, boolean a4, boolean a5) {
        dirty = true;
        return api.addRouteLine(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public int addRouteArrows(com.didi.map.outer.model.LatLng[] a0, int[] a1, int[] a2, java.lang.String a3, float a4, int a5, float a6, boolean a7, boolean a8, int a9, long a10, boolean a11, com.didi.hawaii.mapsdkv2.jni.HWBSRAManager a12, boolean a13) {
        dirty = true;
        return api.addRouteArrows(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13);
    }

    @Override
    public int addMercatorLine(com.didi.map.outer.model.MercatorPoint[] a0, int a1, float a2, float a3, int a4, int a5) {
        dirty = true;
        return api.addMercatorLine(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public com.didi.map.outer.model.LatLng latLngFromXY(float a0, float a1) {
        dirty = true;
        return api.latLngFromXY(a0, a1);
    }

    @Override
    public com.didi.map.outer.model.LatLng latLngFromPoint(int a0, android.graphics.Point a1) {
        dirty = true;
        return api.latLngFromPoint(a0, a1);
    }

    @Override
    public com.fenrano.api.MapFeature createSettings(boolean a0, boolean a1, boolean a2, boolean a3) {
        dirty = true;
        return api.createSettings(a0, a1, a2, a3);
    }

    @Override
    public void updateMarker(int a0, double a1, double a2, java.lang.String a3, float a4, float a5, float a6, float a7, float a8, float a9, int a10, int a11, float a12, boolean a13, boolean a14, boolean a15, boolean a16, boolean a17, boolean a18, int a19, float a20, boolean a21, com.didi.map.outer.model.LatLngBounds a22, boolean a23) {
        dirty = true;
        api.updateMarker(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20, a21, a22, a23);
    }

    @Override
    public void setColorRgba(int a0, int a1, int a2, int a3) {
        dirty = true;
        api.setColorRgba(a0, a1, a2, a3);
    }

    @Override
    public int getColorRgba(int a0, int a1, int a2, int a3) {
        dirty = true;
        return api.getColorRgba(a0, a1, a2, a3);
    }

    @Override
    public void setOverlayStyle(int a0, int a1, int a2, float a3, int a4, float a5) {
        dirty = true;
        api.setOverlayStyle(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void setChildVisible(int a0, int a1, boolean a2) {
        dirty = true;
        api.setChildVisible(a0, a1, a2);
    }

    @Override
    public void setPosition(int a0, com.didi.map.outer.model.LatLng a1) {
        dirty = true;
        api.setPosition(a0, a1);
    }

    @Override
    public void setRotation(int a0, float a1) {
        dirty = true;
        api.setRotation(a0, a1);
    }

    @Override
    public void setAlphaValue(int a0, float a1) {
        dirty = true;
        api.setAlphaValue(a0, a1);
    }

    @Override
    public void setScale(int a0, float a1) {
        dirty = true;
        api.setScale(a0, a1);
    }

    @Override
    public void setVisibleFlag(int a0, boolean a1) {
        dirty = true;
        api.setVisibleFlag(a0, a1);
    }

    @Override
    public void setClickable(int a0, boolean a1) {
        dirty = true;
        api.setClickable(a0, a1);
    }

    @Override
    public void setAnchor(int a0, com.didi.map.outer.model.LatLng a1) {
        dirty = true;
        api.setAnchor(a0, a1);
    }

    @Override
    public void setTitle(int a0, java.lang.String a1) {
        dirty = true;
        api.setTitle(a0, a1);
    }

    @Override
    public void setSnippet(int a0, java.lang.String a1) {
        dirty = true;
        api.setSnippet(a0, a1);
    }

    @Override
    public void setIconName(int a0, java.lang.String a1) {
        dirty = true;
        api.setIconName(a0, a1);
    }

    @Override
    public void setIcon(int a0, java.lang.String a1, float a2, float a3) {
        dirty = true;
        api.setIcon(a0, a1, a2, a3);
    }

    @Override
    public void setIconVisible(int a0, boolean a1) {
        dirty = true;
        api.setIconVisible(a0, a1);
    }

    @Override
    public void setEnabledFlag(int a0, boolean a1) {
        dirty = true;
        api.setEnabledFlag(a0, a1);
    }

    @Override
    public void setGroupId(int a0, int a1) {
        dirty = true;
        api.setGroupId(a0, a1);
    }

    @Override
    public void setSortOrder(int a0, int a1) {
        dirty = true;
        api.setSortOrder(a0, a1);
    }

    @Override
    public void setPriority(int a0, int a1) {
        dirty = true;
        api.setPriority(a0, a1);
    }

    @Override
    public void setZIndex(int a0, float a1) {
        dirty = true;
        api.setZIndex(a0, a1);
    }

    @Override
    public void setFlat(int a0, boolean a1) {
        dirty = true;
        api.setFlat(a0, a1);
    }

    @Override
    public void setDraggable(int a0, boolean a1) {
        dirty = true;
        api.setDraggable(a0, a1);
    }

    @Override
    public void setHighlighted(int a0, boolean a1) {
        dirty = true;
        api.setHighlighted(a0, a1);
    }

    @Override
    public void setAutoRefresh(int a0, boolean a1) {
        dirty = true;
        api.setAutoRefresh(a0, a1);
    }

    @Override
    public void setOverlayIndex(int a0, int a1) {
        dirty = true;
        api.setOverlayIndex(a0, a1);
    }

    @Override
    public void setAnimated(int a0, boolean a1) {
        dirty = true;
        api.setAnimated(a0, a1);
    }

    @Override
    public void setRenderOrder(int a0, com.didi.map.outer.model.RenderOrder a1) {
        dirty = true;
        api.setRenderOrder(a0, a1);
    }

    @Override
    public void removeRoute(int a0) {
        dirty = true;
        api.removeRoute(a0);
    }

    @Override
    public com.didi.map.outer.model.LatLng screenPointToLatLng(float a0, float a1) {
        dirty = true;
        return api.screenPointToLatLng(a0, a1);
    }

    @Override
    public float[] toScreenPoint(com.didi.map.outer.model.LatLng a0) {
        dirty = true;
        return api.toScreenPoint(a0);
    }

    @Override
    public float[] toMapPoint(com.didi.map.outer.model.LatLng a0) {
        dirty = true;
        return api.toMapPoint(a0);
    }

    @Override
    public void setCompassEnabled(boolean a0) {
        dirty = true;
        api.setCompassEnabled(a0);
    }

    @Override
    public void setBaseLayer(int a0, int a1) {
        dirty = true;
        api.setBaseLayer(a0, a1);
    }

    @Override
    public void setPaddingTop(int a0) {
        dirty = true;
        api.setPaddingTop(a0);
    }

    @Override
    public void setZoomGesturesEnabled(boolean a0) {
        dirty = true;
        api.setZoomGesturesEnabled(a0);
    }

    @Override
    public void setPaddingBottom(int a0) {
        dirty = true;
        api.setPaddingBottom(a0);
    }

    @Override
    public void setScrollGesturesEnabled(boolean a0) {
        dirty = true;
        api.setScrollGesturesEnabled(a0);
    }

    @Override
    public void setPaddingLeft(int a0) {
        dirty = true;
        api.setPaddingLeft(a0);
    }

    @Override
    public void setRotateGesturesEnabled(boolean a0) {
        dirty = true;
        api.setRotateGesturesEnabled(a0);
    }

    @Override
    public void setPaddingRight(int a0) {
        dirty = true;
        api.setPaddingRight(a0);
    }

    @Override
    public void setTilt(float a0) {
        dirty = true;
        api.setTilt(a0);
    }

    @Override
    public void setAnimationDuration(int a0) {
        dirty = true;
        api.setAnimationDuration(a0);
    }

    @Override
    public void setMapType(int a0) {
        dirty = true;
        api.setMapType(a0);
    }

    @Override
    public void setErrorState(int a0) {
        dirty = true;
        api.setErrorState(a0);
    }

    @Override
    public void setDisplayMode(int a0) {
        dirty = true;
        api.setDisplayMode(a0);
    }

    @Override
    public void setTheme(int a0) {
        dirty = true;
        api.setTheme(a0);
    }

    @Override
    public void moveTo(com.didi.map.outer.model.LatLng a0) {
        dirty = true;
        api.moveTo(a0);
    }

    @Override
    public void setMinZoom(int a0, float a1) {
        dirty = true;
        api.setMinZoom(a0, a1);
    }

    @Override
    public int getMapState() {
        dirty = true;
        return api.getMapState();
    }

    @Override
    public void setTrafficEnabled(boolean a0) {
        dirty = true;
        api.setTrafficEnabled(a0);
    }

    @Override
    public void setMaxZoom(int a0, float a1) {
        dirty = true;
        api.setMaxZoom(a0, a1);
    }

    @Override
    public void setStyleName(java.lang.String a0) {
        dirty = true;
        api.setStyleName(a0);
    }

    @Override
    public void setLabelStyle(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, float a5, float a6) {
        dirty = true;
        api.setLabelStyle(a0, a1, a2, a3, a4, a5, a6);
    }

    @Override
    public void setOffset(java.lang.String a0, float a1, float a2) {
        dirty = true;
        api.setOffset(a0, a1, a2);
    }

    @Override
    public void setCenterEnabled(boolean a0, com.didi.map.outer.model.LatLng a1) {
        dirty = true;
        api.setCenterEnabled(a0, a1);
    }

    @Override
    public void setTimedVisible(long a0, boolean a1) {
        dirty = true;
        api.setTimedVisible(a0, a1);
    }

    @Override
    public void setTimedPosition(long a0, com.didi.map.outer.model.LatLng a1) {
        dirty = true;
        api.setTimedPosition(a0, a1);
    }

    @Override
    public boolean hasTimed(long a0) {
        dirty = true;
        return api.hasTimed(a0);
    }

    @Override
    public void removeTimed(long a0) {
        dirty = true;
        api.removeTimed(a0);
    }

    @Override
    public void setFloatArray(int a0, float[] a1) {
        dirty = true;
        api.setFloatArray(a0, a1);
    }

    @Override
    public void setLayerIds(int a0, int a1, int a2) {
        dirty = true;
        api.setLayerIds(a0, a1, a2);
    }

    @Override
    public com.didi.map.outer.model.LatLngBounds getBounds(int a0) {
        dirty = true;
        return api.getBounds(a0);
    }

    @Override
    public com.didi.map.outer.model.LatLngBounds getVisibleBounds(int a0) {
        dirty = true;
        return api.getVisibleBounds(a0);
    }

    @Override
    public void setCameraTarget(int a0, com.didi.map.outer.model.LatLng a1, float a2, int a3, int a4, boolean a5, boolean a6, float a7) {
        dirty = true;
        api.setCameraTarget(a0, a1, a2, a3, a4, a5, a6, a7);
    }

    @Override
    public void setTextIcon(int a0, java.lang.String a1, float a2, com.didi.hawaii.mapsdkv2.jni.HWBSRAManager a3) {
        dirty = true;
        api.setTextIcon(a0, a1, a2, a3);
    }

    @Override
    public void setArrowInfo(int a0, com.didi.hawaii.mapsdkv2.jni.DMapRouteArrowInfo a1) {
        dirty = true;
        api.setArrowInfo(a0, a1);
    }

    @Override
    public void setColorSegments(int a0, int[] a1, int[] a2) {
        dirty = true;
        api.setColorSegments(a0, a1, a2);
    }

    @Override
    public void updateRoute(int a0, com.didi.map.outer.model.LatLng[] a1, int a2, int a3, float a4, boolean a5) {
        dirty = true;
        api.updateRoute(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void updateRouteArrows(int a0, com.didi.map.outer.model.LatLng[] a1, int[] a2, int[] a3, java.lang.String a4) {
        dirty = true;
        api.updateRouteArrows(a0, a1, a2, a3, a4);
    }

    @Override
    public boolean isInArea(com.didi.map.outer.model.LatLng a0, int a1, int a2, long a3, long a4) {
        dirty = true;
        return api.isInArea(a0, a1, a2, a3, a4);
    }

    @Override
    public com.didi.map.outer.model.LatLng screenToLatLng(int a0, int a1, int a2, com.didi.map.outer.model.LatLng a3) {
        dirty = true;
        return api.screenToLatLng(a0, a1, a2, a3);
    }

    @Override
    public void setDebugFlag(int a0, boolean a1) {
        dirty = true;
        api.setDebugFlag(a0, a1);
    }

    @Override
    public void setLayerSize(int a0, float a1, float a2) {
        dirty = true;
        api.setLayerSize(a0, a1, a2);
    }

    @Override
    public void setLayerAlpha(int a0, float a1) {
        dirty = true;
        api.setLayerAlpha(a0, a1);
    }

    @Override
    public void setLayerTimed(int a0, long a1, boolean a2) {
        dirty = true;
        api.setLayerTimed(a0, a1, a2);
    }

    @Override
    public void setLayerScale(int a0, float a1, float a2) {
        dirty = true;
        api.setLayerScale(a0, a1, a2);
    }

    @Override
    public void setBsManager(com.didi.hawaii.mapsdkv2.jni.HWBSManager a0) {
        dirty = true;
        api.setBsManager(a0);
    }

    @Override
    public void setLayerFloat(int a0, float a1, boolean a2) {
        dirty = true;
        api.setLayerFloat(a0, a1, a2);
    }

    @Override
    public void setFillAlpha(int a0, float a1) {
        dirty = true;
        api.setFillAlpha(a0, a1);
    }

    @Override
    public void setPoints(int a0, com.didi.map.outer.model.LatLng[] a1) {
        dirty = true;
        api.setPoints(a0, a1);
    }

    @Override
    public void setStackLevel(int a0, int a1) {
        dirty = true;
        api.setStackLevel(a0, a1);
    }

    @Override
    public void setLineVisible(int a0, boolean a1) {
        dirty = true;
        api.setLineVisible(a0, a1);
    }

    @Override
    public void setLineWidth(int a0, float a1) {
        dirty = true;
        api.setLineWidth(a0, a1);
    }

    @Override
    public void setEndPoint(int a0, com.didi.map.outer.model.LatLng a1) {
        dirty = true;
        api.setEndPoint(a0, a1);
    }

    @Override
    public void moveCamera(com.didi.map.outer.model.LatLng a0, float a1, float a2, float a3, float a4, float a5, boolean a6, boolean a7) {
        dirty = true;
        api.moveCamera(a0, a1, a2, a3, a4, a5, a6, a7);
    }

    @Override
    public void animateCamera(com.didi.map.outer.model.LatLng a0, float a1, float a2, float a3, boolean a4, boolean a5) {
        dirty = true;
        api.animateCamera(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void setFloatValues(int a0, float[] a1) {
        dirty = true;
        api.setFloatValues(a0, a1);
    }

    @Override
    public void setRotationAngles(float a0, float a1, float a2) {
        dirty = true;
        api.setRotationAngles(a0, a1, a2);
    }

    @Override
    public void setLayerOpacity(int a0, float a1) {
        dirty = true;
        api.setLayerOpacity(a0, a1);
    }

    @Override
    public void appendRouteStep(int a0, int a1, int a2, com.didi.map.outer.model.LatLng a3, long a4, boolean a5) {
        dirty = true;
        api.appendRouteStep(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void updateRouteStep(int a0, int a1, int a2, com.didi.map.outer.model.LatLng a3, long a4, boolean a5) {
        dirty = true;
        api.updateRouteStep(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void setStrokeWidth(int a0, float a1) {
        dirty = true;
        api.setStrokeWidth(a0, a1);
    }

    @Override
    public void setDashLength(int a0, float a1) {
        dirty = true;
        api.setDashLength(a0, a1);
    }

    @Override
    public void setGapLength(int a0, float a1) {
        dirty = true;
        api.setGapLength(a0, a1);
    }

    @Override
    public void setStrokeVisible(int a0, boolean a1) {
        dirty = true;
        api.setStrokeVisible(a0, a1);
    }

    @Override
    public void setDashed(int a0, boolean a1) {
        dirty = true;
        api.setDashed(a0, a1);
    }

    @Override
    public void updatePolygon(int a0, com.didi.map.outer.model.LatLng[] a1, int a2, float a3, int a4, float a5, boolean a6) {
        dirty = true;
        api.updatePolygon(a0, a1, a2, a3, a4, a5, a6);
    }

    @Override
    public void updateRouteNames(int a0, long a1, com.didi.hawaii.mapsdkv2.core.RouteName[] a2, com.didi.map.outer.model.LatLng[] a3, boolean a4) {
        dirty = true;
        api.updateRouteNames(a0, a1, a2, a3, a4);
    }

    @Override
    public int addOverlay(com.fenrano.api.MapApi.BitmapProvider a0) {
        dirty = true;
        return api.addOverlay(a0);
    }

    @Override
    public void removeOverlay(int a0) {
        dirty = true;
        api.removeOverlay(a0);
    }

    @Override
    public void refreshOverlay(int a0) {
        dirty = true;
        api.refreshOverlay(a0);
    }

    @Override
    public int addPolygon(com.didi.map.outer.model.MercatorPoint[] a0, int a1, float a2, float a3, int a4, int a5) {
        dirty = true;
        return api.addPolygon(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void removePolygon(int a0) {
        dirty = true;
        api.removePolygon(a0);
    }

    @Override
    public void setPolygonStyle(int a0, int a1, int a2) {
        dirty = true;
        api.setPolygonStyle(a0, a1, a2);
    }

    @Override
    public void setZIndex(int a0, boolean a1) {
        dirty = true;
        api.setZIndex(a0, a1);
    }

    @Override
    public void setElevation(int a0, float a1) {
        dirty = true;
        api.setElevation(a0, a1);
    }

    @Override
    public void updateCircleStyle(int a0, int a1, int a2, float a3, int a4, float a5) {
        dirty = true;
        api.updateCircleStyle(a0, a1, a2, a3, a4, a5);
    }

    @Override
    public void setLayerFlag(int a0, int a1, boolean a2) {
        dirty = true;
        api.setLayerFlag(a0, a1, a2);
    }
}
