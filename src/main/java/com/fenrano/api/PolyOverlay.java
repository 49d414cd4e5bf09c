/*
 * Adapts a base overlay to the collision item interface. Position and screen points map onto the
 * base class's center and pixel points. Binding, attaching and touchable content are empty, and
 * getGeoBound returns null, so callers of the collision item interface must handle a missing
 * bound.
 */
package com.fenrano.api;

import android.widget.FrameLayout;

import com.didi.hawaii.mapsdkv2.jni.HWBSManager;
import com.didi.hawaii.mapsdkv2.jni.MapOverlay;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

public class PolyOverlay extends BaseOverlay implements CollisionItem {

    public PolyOverlay(MapContext mapContext, OverlayOption overlayOption, FrameLayout fl) {
        super(mapContext, overlayOption, fl);
    }

    @Override
    public void bindOverlay(HWBSManager hwBsManager, MapOverlay mapOverlay) {

    }

    @Override
    public void attachOverlay(MapOverlay mapOverlay) {

    }


    /**
     * Position and center are the same value, so setting either moves the other.
     */
    @Override
    public void setPosition(LatLng position) {
        super.setCenter(position);
    }

    @Override
    public LatLng getPosition() {
        return super.getCenter();
    }

    @Override
    public int[] getScreenPoints() {
        return super.getPixelPoints();
    }

    /**
     * 不提供地理范围
     * @return null
     */
    @Override
    public LatLngBounds getGeoBound() {
        return null;
    }

    @Override
    public void setTouchableContent(String content) {

    }
}
