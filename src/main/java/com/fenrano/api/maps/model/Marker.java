/*
 * Wraps an engine MapMarker and forwards each call to it, converting positions through Converter
 * and icons through BitmapDescriptorFactory2.fromBitmap. The package-private inner field is what
 * MarkerAccessor gives to the map package.
 */
package com.fenrano.api.maps.model;

import com.didi.map.outer.map.DidiMap;
import com.fenrano.api.BitmapDescriptorFactory2;
import com.fenrano.api.MapMarker;
import com.fenrano.api.maps.Converter;
import com.fenrano.api.maps.DiMap;

/**
 * A marker on the map, made by DiMap.addMarker.
 */
public final class Marker {

    final MapMarker inner;

    Marker(MapMarker inner) {
        this.inner = inner;
    }

    public void remove() {
        inner.remove();
    }

    public LatLng getPosition() {
        // Null when the engine marker reports no position, since Converter turns null into null.
        return Converter.convertFromDidiLatLng(inner.getPosition());
    }

    public void setPosition(LatLng position) {
        inner.setPosition(Converter.convertToDidiLatLng(position));
    }

    public void setIcon(BitmapDescriptor icon) {
        // The icon must be non-null: its bitmap is read before anything is forwarded.
        inner.setIcon(BitmapDescriptorFactory2.fromBitmap(icon.getBitmap()));
    }

    public String getTitle() {
        return inner.getTitle();
    }

    public void setTitle(String title) {
        inner.setTitle(title);
    }

    public void setClickable(boolean clickable) {
        inner.setClickable(clickable);
    }

    public float getZIndex() {
        return inner.getZIndex();
    }

    public void setZIndex(float zIndex) {
        inner.setZIndex(zIndex);
    }

    public void setRotateAngle(float angle) {
        inner.setRotateAngle(angle);
    }

    public void setInfoWindowAdapter(DiMap.InfoWindowAdapter adapter) {
        inner.setInnerInfoWindowAdapter(createInnerInfoWindowAdapter(adapter));
    }

    /** The engine adapter that asks the given one for this marker's window. */
    public DidiMap.InfoWindowAdapter createInnerInfoWindowAdapter(final DiMap.InfoWindowAdapter adapter) {
        // The lambda ignores the engine marker it is passed and always hands the adapter this
        // wrapper. A null adapter yields a null engine adapter, which is passed on to
        // setInnerInfoWindowAdapter.
        return adapter == null ? null : mapMarker -> adapter.getInfoWindow(this);
    }

    public void showInfoWindow() {
        inner.showInfoWindow();
    }

    public void hideInfoWindow() {
        inner.hideInfoWindow();
    }

    public boolean isInfoWindowShown() {
        return inner.isInfoWindowShown();
    }
}
