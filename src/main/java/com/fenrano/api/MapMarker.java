package com.fenrano.api;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.didi.map.outer.map.DMarker;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;

/**
 * A marker the engine keeps on its map: its icon is drawn with the anchor at the position, and clicks and
 * removal are reported to the listeners set here.
 */
public class MapMarker implements DMarker, RouteElement {

    private final DidiMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private float zIndex;
    private String title;
    private boolean visible;
    private boolean clickable;
    private float rotateAngle;
    private boolean removed;
    private boolean infoWindowEnable = true;
    private int priority;
    private DidiMap.OnMarkerClickListener clickListener;
    private DidiMap.OnInfoWindowClickListener infoWindowClickListener;
    private DidiMap.OnMarkerRemovedListener removedListener;
    private DidiMap.InfoWindowAdapter infoWindowAdapter;

    public MapMarker(DidiMap map, MarkerOptions2 options) {
        this.map = map;
        position = options.getPosition();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        zIndex = options.getZIndex();
        title = options.getTitle();
        visible = options.isVisible();
        clickable = options.isClickable();
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.invalidate();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        map.invalidate();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.invalidate();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        map.invalidate();
    }

    public void setOnClickListener(DidiMap.OnMarkerClickListener listener) {
        this.clickListener = listener;
    }

    public DidiMap.OnMarkerClickListener getOnClickListener() {
        return clickListener;
    }

    public void setOnInfoWindowClickListener(DidiMap.OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public DidiMap.OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return infoWindowClickListener;
    }

    public void setOnRemovedListener(DidiMap.OnMarkerRemovedListener listener) {
        this.removedListener = listener;
    }

    public void setInnerInfoWindowAdapter(DidiMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public DidiMap.InfoWindowAdapter getInnerInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void showInfoWindow() {
        if (infoWindowEnable) {
            map.showInfoWindow(this);
        }
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    /** Which of two colliding markers the engine keeps. */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    /** The icon's rectangle on screen, or an empty one when there is no icon or position. */
    public Rect getScreenBounds() {
        Bitmap bitmap = icon == null ? null : icon.getBitmap();
        if (bitmap == null || position == null) {
            return new Rect();
        }
        Point p = map.getProjection().toScreenLocation(position);
        int left = Math.round(p.x - anchorU * bitmap.getWidth());
        int top = Math.round(p.y - anchorV * bitmap.getHeight());
        return new Rect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    public Rect getBound() {
        return getScreenBounds();
    }

    /** The icon's screen rectangle; the stand-in draws icons at the same size at every zoom. */
    @Override
    public android.graphics.RectF getPixel20Bound(float zoomLevel) {
        return new android.graphics.RectF(getScreenBounds());
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        map.removeMarker(this);
        if (removedListener != null) {
            removedListener.onMarkerRemoved(this);
        }
    }
}
