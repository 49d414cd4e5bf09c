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
    public int addMarker(double lat, double lng, java.lang.String s, float anchorU, float anchorV, float rotate, float alpha, float scale, float zIndex, int width, int height, float offsetX, boolean flag0, boolean visible, boolean flatFlag, boolean draggable, boolean hasOther, boolean alignMode, int anchorPosition, float rotation, boolean bringFront, boolean opaque, com.didi.map.outer.model.LatLngBounds bounds, boolean extra) {
        dirty = true;
        return api.addMarker(lat, lng, s, anchorU, anchorV, rotate, alpha, scale, zIndex, width, height, offsetX, flag0, visible, flatFlag, draggable, hasOther, alignMode, anchorPosition, rotation, bringFront, opaque, bounds, extra);
    }

    @Override
    public int addCircle(com.didi.map.outer.model.LatLng center, float radius, int strokeColor, int fillColor, boolean clickable, boolean visible, float zIndex, boolean flag) {
        dirty = true;
        return api.addCircle(center, radius, strokeColor, fillColor, clickable, visible, zIndex, flag);
    }

    @Override
    public int addBitmapOverlay(com.fenrano.api.MapApi.BitmapProvider provider) {
        dirty = true;
        return api.addBitmapOverlay(provider);
    }

    @Override
    public int addPolyline(double[] points, int[] colors, float[] widths, float width, float alpha, float zIndex, boolean visible) {
        dirty = true;
        return api.addPolyline(points, colors, widths, width, alpha, zIndex, visible);
    }

    @Override
    public int addPolygon(com.didi.map.outer.model.LatLng[] points, int strokeColor, float strokeWidth, int fillColor, float zIndex, boolean clickable, boolean visible, boolean flag) {
        dirty = true;
        return api.addPolygon(points, strokeColor, strokeWidth, fillColor, zIndex, clickable, visible, flag);
    }

    @Override
    public int addRouteLine(com.didi.map.outer.model.LatLng[] point, int keepScale, int width, float alpha, boolean clickable, boolean visible) {
        dirty = true;
        return api.addRouteLine(point, keepScale, width, alpha, clickable, visible);
    }

    @Override
    public int addRouteArrows(com.didi.map.outer.model.LatLng[] points, int[] colors, int[] width, java.lang.String texture, float rotateRatio, int scaleFactor, float alpha, boolean solidColor, boolean flag1, int density, long autoBounds, boolean flatFlag, com.didi.hawaii.mapsdkv2.jni.HWBSRAManager hwbsraManager, boolean clickable) {
        dirty = true;
        return api.addRouteArrows(points, colors, width, texture, rotateRatio, scaleFactor, alpha, solidColor, flag1, density, autoBounds, flatFlag, hwbsraManager, clickable);
    }

    @Override
    public int addMercatorLine(com.didi.map.outer.model.MercatorPoint[] points, int color, float width, float bgColor, int adim, int animated) {
        dirty = true;
        return api.addMercatorLine(points, color, width, bgColor, adim, animated);
    }

    @Override
    public com.didi.map.outer.model.LatLng latLngFromXY(float x, float y) {
        dirty = true;
        return api.latLngFromXY(x, y);
    }

    @Override
    public com.didi.map.outer.model.LatLng latLngFromPoint(int id, android.graphics.Point point) {
        dirty = true;
        return api.latLngFromPoint(id, point);
    }

    @Override
    public com.fenrano.api.MapFeature createSettings(boolean userRotateGesturesEnabled, boolean userScrollGesturesEnabled, boolean userTiltGesturesEnabled, boolean userZoomGesturesEnabled) {
        dirty = true;
        return api.createSettings(userRotateGesturesEnabled, userScrollGesturesEnabled, userTiltGesturesEnabled, userZoomGesturesEnabled);
    }

    @Override
    public void updateMarker(int id, double lat, double lng, java.lang.String content, float anchorU, float anchorV, float rotate, float alpha, float scale, float zIndex, int width, int height, float offsetX, boolean flag, boolean visible, boolean flatFlag, boolean draggable, boolean hasOther, boolean alignMode, int anchorPosition, float rotation, boolean bringFront, com.didi.map.outer.model.LatLngBounds bounds, boolean opaque) {
        dirty = true;
        api.updateMarker(id, lat, lng, content, anchorU, anchorV, rotate, alpha, scale, zIndex, width, height, offsetX, flag, visible, flatFlag, draggable, hasOther, alignMode, anchorPosition, rotation, bringFront, bounds, opaque);
    }

    @Override
    public void setColorRgba(int id, int r, int g, int b) {
        dirty = true;
        api.setColorRgba(id, r, g, b);
    }

    @Override
    public int getColorRgba(int r, int g, int b, int a) {
        dirty = true;
        return api.getColorRgba(r, g, b, a);
    }

    @Override
    public void setOverlayStyle(int id, int color, int secondColor, float width, int type, float value) {
        dirty = true;
        api.setOverlayStyle(id, color, secondColor, width, type, value);
    }

    @Override
    public void setChildVisible(int id, int childId, boolean visible) {
        dirty = true;
        api.setChildVisible(id, childId, visible);
    }

    @Override
    public void setPosition(int id, com.didi.map.outer.model.LatLng latLng) {
        dirty = true;
        api.setPosition(id, latLng);
    }

    @Override
    public void setRotation(int id, float rotation) {
        dirty = true;
        api.setRotation(id, rotation);
    }

    @Override
    public void setAlphaValue(int id, float alpha) {
        dirty = true;
        api.setAlphaValue(id, alpha);
    }

    @Override
    public void setScale(int id, float scale) {
        dirty = true;
        api.setScale(id, scale);
    }

    @Override
    public void setVisibleFlag(int id, boolean visible) {
        dirty = true;
        api.setVisibleFlag(id, visible);
    }

    @Override
    public void setClickable(int id, boolean clickable) {
        dirty = true;
        api.setClickable(id, clickable);
    }

    @Override
    public void setAnchor(int id, com.didi.map.outer.model.LatLng anchor) {
        dirty = true;
        api.setAnchor(id, anchor);
    }

    @Override
    public void setTitle(int id, java.lang.String title) {
        dirty = true;
        api.setTitle(id, title);
    }

    @Override
    public void setSnippet(int id, java.lang.String snippet) {
        dirty = true;
        api.setSnippet(id, snippet);
    }

    @Override
    public void setIconName(int id, java.lang.String iconName) {
        dirty = true;
        api.setIconName(id, iconName);
    }

    @Override
    public void setIcon(int id, java.lang.String iconName, float anchorU, float anchorV) {
        dirty = true;
        api.setIcon(id, iconName, anchorU, anchorV);
    }

    @Override
    public void setIconVisible(int id, boolean visible) {
        dirty = true;
        api.setIconVisible(id, visible);
    }

    @Override
    public void setEnabledFlag(int id, boolean enabled) {
        dirty = true;
        api.setEnabledFlag(id, enabled);
    }

    @Override
    public void setGroupId(int id, int groupId) {
        dirty = true;
        api.setGroupId(id, groupId);
    }

    @Override
    public void setSortOrder(int id, int sortOrder) {
        dirty = true;
        api.setSortOrder(id, sortOrder);
    }

    @Override
    public void setPriority(int id, int priority) {
        dirty = true;
        api.setPriority(id, priority);
    }

    @Override
    public void setZIndex(int id, float zIndex) {
        dirty = true;
        api.setZIndex(id, zIndex);
    }

    @Override
    public void setFlat(int id, boolean flat) {
        dirty = true;
        api.setFlat(id, flat);
    }

    @Override
    public void setDraggable(int id, boolean draggable) {
        dirty = true;
        api.setDraggable(id, draggable);
    }

    @Override
    public void setHighlighted(int id, boolean highlighted) {
        dirty = true;
        api.setHighlighted(id, highlighted);
    }

    @Override
    public void setAutoRefresh(int id, boolean autoRefresh) {
        dirty = true;
        api.setAutoRefresh(id, autoRefresh);
    }

    @Override
    public void setOverlayIndex(int id, int overlayIndex) {
        dirty = true;
        api.setOverlayIndex(id, overlayIndex);
    }

    @Override
    public void setAnimated(int id, boolean animate) {
        dirty = true;
        api.setAnimated(id, animate);
    }

    @Override
    public void setRenderOrder(int id, com.didi.map.outer.model.RenderOrder renderOrder) {
        dirty = true;
        api.setRenderOrder(id, renderOrder);
    }

    @Override
    public void removeRoute(int id) {
        dirty = true;
        api.removeRoute(id);
    }

    @Override
    public com.didi.map.outer.model.LatLng screenPointToLatLng(float x, float y) {
        dirty = true;
        return api.screenPointToLatLng(x, y);
    }

    @Override
    public float[] toScreenPoint(com.didi.map.outer.model.LatLng latLng) {
        dirty = true;
        return api.toScreenPoint(latLng);
    }

    @Override
    public float[] toMapPoint(com.didi.map.outer.model.LatLng latLng) {
        dirty = true;
        return api.toMapPoint(latLng);
    }

    @Override
    public void setCompassEnabled(boolean flag) {
        dirty = true;
        api.setCompassEnabled(flag);
    }

    @Override
    public void setBaseLayer(int id, int layerType) {
        dirty = true;
        api.setBaseLayer(id, layerType);
    }

    @Override
    public void setPaddingTop(int padding) {
        dirty = true;
        api.setPaddingTop(padding);
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        dirty = true;
        api.setZoomGesturesEnabled(enabled);
    }

    @Override
    public void setPaddingBottom(int padding) {
        dirty = true;
        api.setPaddingBottom(padding);
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        dirty = true;
        api.setScrollGesturesEnabled(enabled);
    }

    @Override
    public void setPaddingLeft(int padding) {
        dirty = true;
        api.setPaddingLeft(padding);
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        dirty = true;
        api.setRotateGesturesEnabled(enabled);
    }

    @Override
    public void setPaddingRight(int padding) {
        dirty = true;
        api.setPaddingRight(padding);
    }

    @Override
    public void setTilt(float tilt) {
        dirty = true;
        api.setTilt(tilt);
    }

    @Override
    public void setAnimationDuration(int duration) {
        dirty = true;
        api.setAnimationDuration(duration);
    }

    @Override
    public void setMapType(int type) {
        dirty = true;
        api.setMapType(type);
    }

    @Override
    public void setErrorState(int state) {
        dirty = true;
        api.setErrorState(state);
    }

    @Override
    public void setDisplayMode(int mode) {
        dirty = true;
        api.setDisplayMode(mode);
    }

    @Override
    public void setTheme(int theme) {
        dirty = true;
        api.setTheme(theme);
    }

    @Override
    public void moveTo(com.didi.map.outer.model.LatLng latLng) {
        dirty = true;
        api.moveTo(latLng);
    }

    @Override
    public void setMinZoom(int id, float minZoom) {
        dirty = true;
        api.setMinZoom(id, minZoom);
    }

    @Override
    public int getMapState() {
        dirty = true;
        return api.getMapState();
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        dirty = true;
        api.setTrafficEnabled(enabled);
    }

    @Override
    public void setMaxZoom(int id, float maxZoom) {
        dirty = true;
        api.setMaxZoom(id, maxZoom);
    }

    @Override
    public void setStyleName(java.lang.String styleName) {
        dirty = true;
        api.setStyleName(styleName);
    }

    @Override
    public void setLabelStyle(java.lang.String styleName, java.lang.String text, java.lang.String content, java.lang.String position, java.lang.String style, float alpha, float priority) {
        dirty = true;
        api.setLabelStyle(styleName, text, content, position, style, alpha, priority);
    }

    @Override
    public void setOffset(java.lang.String type, float offsetX, float offsetY) {
        dirty = true;
        api.setOffset(type, offsetX, offsetY);
    }

    @Override
    public void setCenterEnabled(boolean enabled, com.didi.map.outer.model.LatLng center) {
        dirty = true;
        api.setCenterEnabled(enabled, center);
    }

    @Override
    public void setTimedVisible(long mapType, boolean visible) {
        dirty = true;
        api.setTimedVisible(mapType, visible);
    }

    @Override
    public void setTimedPosition(long mapType, com.didi.map.outer.model.LatLng latLng) {
        dirty = true;
        api.setTimedPosition(mapType, latLng);
    }

    @Override
    public boolean hasTimed(long mapType) {
        dirty = true;
        return api.hasTimed(mapType);
    }

    @Override
    public void removeTimed(long mapType) {
        dirty = true;
        api.removeTimed(mapType);
    }

    @Override
    public void setFloatArray(int id, float[] p2) {
        dirty = true;
        api.setFloatArray(id, p2);
    }

    @Override
    public void setLayerIds(int id, int anchorVerLeft, int anchorHorRight) {
        dirty = true;
        api.setLayerIds(id, anchorVerLeft, anchorHorRight);
    }

    @Override
    public com.didi.map.outer.model.LatLngBounds getBounds(int id) {
        dirty = true;
        return api.getBounds(id);
    }

    @Override
    public com.didi.map.outer.model.LatLngBounds getVisibleBounds(int id) {
        dirty = true;
        return api.getVisibleBounds(id);
    }

    @Override
    public void setCameraTarget(int id, com.didi.map.outer.model.LatLng target, float zoom, int left, int top, boolean right, boolean bottom, float tilt) {
        dirty = true;
        api.setCameraTarget(id, target, zoom, left, top, right, bottom, tilt);
    }

    @Override
    public void setTextIcon(int id, java.lang.String texture, float rotateRatio, com.didi.hawaii.mapsdkv2.jni.HWBSRAManager manager) {
        dirty = true;
        api.setTextIcon(id, texture, rotateRatio, manager);
    }

    @Override
    public void setArrowInfo(int id, com.didi.hawaii.mapsdkv2.jni.DMapRouteArrowInfo arrowInfo) {
        dirty = true;
        api.setArrowInfo(id, arrowInfo);
    }

    @Override
    public void setColorSegments(int id, int[] colors, int[] indexes) {
        dirty = true;
        api.setColorSegments(id, colors, indexes);
    }

    @Override
    public void updateRoute(int id, com.didi.map.outer.model.LatLng[] points, int keepScale, int width, float alpha, boolean flag2) {
        dirty = true;
        api.updateRoute(id, points, keepScale, width, alpha, flag2);
    }

    @Override
    public void updateRouteArrows(int id, com.didi.map.outer.model.LatLng[] latLngs, int[] colors, int[] width, java.lang.String texture) {
        dirty = true;
        api.updateRouteArrows(id, latLngs, colors, width, texture);
    }

    @Override
    public boolean isInArea(com.didi.map.outer.model.LatLng latLng, int int1, int int2, long tlong1, long tlong2) {
        dirty = true;
        return api.isInArea(latLng, int1, int2, tlong1, tlong2);
    }

    @Override
    public com.didi.map.outer.model.LatLng screenToLatLng(int mapType, int x, int y, com.didi.map.outer.model.LatLng latLng) {
        dirty = true;
        return api.screenToLatLng(mapType, x, y, latLng);
    }

    @Override
    public void setDebugFlag(int id, boolean extra) {
        dirty = true;
        api.setDebugFlag(id, extra);
    }

    @Override
    public void setLayerSize(int id, float anchorU, float anchorV) {
        dirty = true;
        api.setLayerSize(id, anchorU, anchorV);
    }

    @Override
    public void setLayerAlpha(int id, float anchorU) {
        dirty = true;
        api.setLayerAlpha(id, anchorU);
    }

    @Override
    public void setLayerTimed(int id, long time, boolean delY) {
        dirty = true;
        api.setLayerTimed(id, time, delY);
    }

    @Override
    public void setLayerScale(int id, float anchorU, float anchorV) {
        dirty = true;
        api.setLayerScale(id, anchorU, anchorV);
    }

    @Override
    public void setBsManager(com.didi.hawaii.mapsdkv2.jni.HWBSManager hwbsManager) {
        dirty = true;
        api.setBsManager(hwbsManager);
    }

    @Override
    public void setLayerFloat(int id, float offset, boolean alpha) {
        dirty = true;
        api.setLayerFloat(id, offset, alpha);
    }

    @Override
    public void setFillAlpha(int id, float zIndex) {
        dirty = true;
        api.setFillAlpha(id, zIndex);
    }

    @Override
    public void setPoints(int id, com.didi.map.outer.model.LatLng[] points) {
        dirty = true;
        api.setPoints(id, points);
    }

    @Override
    public void setStackLevel(int id, int stackLevel) {
        dirty = true;
        api.setStackLevel(id, stackLevel);
    }

    @Override
    public void setLineVisible(int id, boolean visible) {
        dirty = true;
        api.setLineVisible(id, visible);
    }

    @Override
    public void setLineWidth(int id, float adjustedWidth) {
        dirty = true;
        api.setLineWidth(id, adjustedWidth);
    }

    @Override
    public void setEndPoint(int id, com.didi.map.outer.model.LatLng latLng) {
        dirty = true;
        api.setEndPoint(id, latLng);
    }

    @Override
    public void moveCamera(com.didi.map.outer.model.LatLng target, float zoom, float tilt, float rotation, float anchorU, float anchorV, boolean visible, boolean clickable) {
        dirty = true;
        api.moveCamera(target, zoom, tilt, rotation, anchorU, anchorV, visible, clickable);
    }

    @Override
    public void animateCamera(com.didi.map.outer.model.LatLng target, float zoom, float tilt, float rotation, boolean animated, boolean cancellable) {
        dirty = true;
        api.animateCamera(target, zoom, tilt, rotation, animated, cancellable);
    }

    @Override
    public void setFloatValues(int id, float[] values) {
        dirty = true;
        api.setFloatValues(id, values);
    }

    @Override
    public void setRotationAngles(float p0, float p1, float p2) {
        dirty = true;
        api.setRotationAngles(p0, p1, p2);
    }

    @Override
    public void setLayerOpacity(int id, float opacity) {
        dirty = true;
        api.setLayerOpacity(id, opacity);
    }

    @Override
    public void appendRouteStep(int id, int stepId, int timeStamp, com.didi.map.outer.model.LatLng latLng, long tlong4, boolean bool3) {
        dirty = true;
        api.appendRouteStep(id, stepId, timeStamp, latLng, tlong4, bool3);
    }

    @Override
    public void updateRouteStep(int id, int stepId, int updateKey, com.didi.map.outer.model.LatLng latLng, long tlong4, boolean bool3) {
        dirty = true;
        api.updateRouteStep(id, stepId, updateKey, latLng, tlong4, bool3);
    }

    @Override
    public void setStrokeWidth(int id, float strokeWidth) {
        dirty = true;
        api.setStrokeWidth(id, strokeWidth);
    }

    @Override
    public void setDashLength(int id, float adjustedWidth) {
        dirty = true;
        api.setDashLength(id, adjustedWidth);
    }

    @Override
    public void setGapLength(int id, float adjustedWidth) {
        dirty = true;
        api.setGapLength(id, adjustedWidth);
    }

    @Override
    public void setStrokeVisible(int id, boolean visible) {
        dirty = true;
        api.setStrokeVisible(id, visible);
    }

    @Override
    public void setDashed(int id, boolean dashed) {
        dirty = true;
        api.setDashed(id, dashed);
    }

    @Override
    public void updatePolygon(int id, com.didi.map.outer.model.LatLng[] points, int strokeColor, float strokeWidth, int fillColor, float zIndex, boolean visible) {
        dirty = true;
        api.updatePolygon(id, points, strokeColor, strokeWidth, fillColor, zIndex, visible);
    }

    @Override
    public void updateRouteNames(int id, long time, com.didi.hawaii.mapsdkv2.core.RouteName[] routeNames, com.didi.map.outer.model.LatLng[] latLngs, boolean flag) {
        dirty = true;
        api.updateRouteNames(id, time, routeNames, latLngs, flag);
    }

    @Override
    public int addOverlay(com.fenrano.api.MapApi.BitmapProvider provider) {
        dirty = true;
        return api.addOverlay(provider);
    }

    @Override
    public void removeOverlay(int id) {
        dirty = true;
        api.removeOverlay(id);
    }

    @Override
    public void refreshOverlay(int id) {
        dirty = true;
        api.refreshOverlay(id);
    }

    @Override
    public int addPolygon(com.didi.map.outer.model.MercatorPoint[] points, int strokeWidth, float offsetX, float offsetY, int fillColor, int strokeColor) {
        dirty = true;
        return api.addPolygon(points, strokeWidth, offsetX, offsetY, fillColor, strokeColor);
    }

    @Override
    public void removePolygon(int id) {
        dirty = true;
        api.removePolygon(id);
    }

    @Override
    public void setPolygonStyle(int id, int fillColor, int strokeColor) {
        dirty = true;
        api.setPolygonStyle(id, fillColor, strokeColor);
    }

    @Override
    public void setZIndex(int id, boolean visible) {
        dirty = true;
        api.setZIndex(id, visible);
    }

    @Override
    public void setElevation(int id, float dashProgress) {
        dirty = true;
        api.setElevation(id, dashProgress);
    }

    @Override
    public void updateCircleStyle(int id, int a, int b, float c, int d, float e) {
        dirty = true;
        api.updateCircleStyle(id, a, b, c, d, e);
    }

    @Override
    public void setLayerFlag(int id, int segment, boolean flag) {
        dirty = true;
        api.setLayerFlag(id, segment, flag);
    }
}
