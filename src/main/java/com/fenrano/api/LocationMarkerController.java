package com.fenrano.api;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

public final class LocationMarkerController {

    private DidiMapExt didiMap;
    private boolean visible = false;

    public void setMap(LatLng currentLatLng, DidiMap didiMap) {
        if (didiMap instanceof DidiMapExt) {
            this.didiMap = (DidiMapExt) didiMap;
        }
        if (this.didiMap == null) {
            return;
        }
        updatePosition(currentLatLng);
    }

    /**
     * Resets the flag, so after a new setMap the marker stays hidden until setVisible(true).
     */
    public void stop() {
        if (didiMap != null) {
            didiMap.getLocationMarker().setVisible(false);
            visible = false;
        }
        didiMap = null;
    }

    public void updatePosition(LatLng currentLatLng) {
        if (didiMap != null) {
            didiMap.getLocationMarker().setPosition(currentLatLng);
            if (visible) {
                didiMap.getLocationMarker().setVisible(true);
            }
        }
    }

    /**
     * With no map attached, the flag is only stored and takes effect on the next updatePosition.
     */
    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (didiMap != null) {
            didiMap.getLocationMarker().setVisible(visible);
        }
    }

    /** The street view of the destination covers the marker while it shows. */
    public void setStreetViewShown(boolean shown) {
        setVisible(!shown);
    }

    /** Moves the camera onto the car's matched position, heading up, at the navigation zoom; tilted when asked. */
    public void followLocation(boolean animate, NavigationAttachResult location, boolean tilt, NaviRoute route, ApiVersion.ArrowInfo arrowInfo) {
        if (didiMap == null || location == null || location.location == null) {
            return;
        }
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new DidiCameraPosition(location.location, FOLLOW_ZOOM, tilt ? FOLLOW_TILT : 0.0F, 360.0F - location.direction));
        if (animate) {
            didiMap.animateCamera(update);
        } else {
            didiMap.moveCamera(update);
        }
    }

    /** Rebuilds the follow camera after the location source came back: the same view, untilted. */
    public void resetFollowCamera(boolean animate, NavigationAttachResult location, NaviRoute route, ApiVersion.ArrowInfo arrowInfo) {
        followLocation(animate, location, false, route, arrowInfo);
    }

    /** A fix matched another route than the drawn one: the camera stays until a fix on the drawn route. */
    public void onRouteMismatch() {
    }

    /** The map's padding (pixels), empty without a map. */
    public android.graphics.Rect getScreenPadding() {
        return didiMap == null ? new android.graphics.Rect() : didiMap.getMapPadding();
    }

    private static final float FOLLOW_ZOOM = 19.0F;
    private static final float FOLLOW_TILT = 17.0F;
}
