package com.fenrano.api.maps;

import com.fenrano.api.maps.model.CameraPosition;
import com.fenrano.api.maps.model.InfoWindowType;
import com.fenrano.api.maps.model.LatLng;

/**
 * used to diy map view info
 */
public final class MapOptions {
    /**
     * night mode
     */
    private boolean isNight = false;

    /**
     * navi mode
     */
    private boolean isNavi = false;

    /**
     * traffic mode
     */
    private boolean isTraffic = false;

    /**
     * info window type
     */
    private InfoWindowType mInfoWindowType = InfoWindowType.MARKER;

    /**
     * camera position
     */
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.9034155951,116.3977432251),17,0,0);


    /**
     * sets night mode
     *
     * @param night
     */
    public MapOptions isNight(final boolean night) {
        isNight = night;
        // Each setter returns this so that calls can be chained.
        return this;
    }

    /**
     * sets navi mode
     *
     * @param navi
     */
    public MapOptions isNavi(final boolean navi) {
        isNavi = navi;
        return this;
    }

    /**
     * sets traffic mode
     *
     * @param traffic
     */
    public MapOptions isTraffic(final boolean traffic) {
        isTraffic = traffic;
        return this;
    }

    /**
     * sets info window type
     *
     * @param infoWindowType
     */
    public MapOptions infoWindowType(final InfoWindowType infoWindowType) {
        // A null value is stored as given, and the default MARKER type is lost.
        mInfoWindowType = infoWindowType;
        return this;
    }

    /**
     * sets map init camera position
     *
     * @param camera
     */
    public MapOptions cameraPosition(final CameraPosition camera) {
        // Replaces the default start position, a fixed point with the values 17, 0 and 0. A null
        // value is stored as given.
        mCameraPosition = camera;
        return this;
    }

    /**
     * @return night mode
     */
    public boolean isNight() {
        return isNight;
    }

    /**
     * @return navi mode
     */
    public boolean isNavi() {
        return isNavi;
    }

    /**
     * @return traffic mode
     */
    public boolean isTraffic() {
        return isTraffic;
    }

    /**
     * @return info window type
     */
    public InfoWindowType getInfoWindowType() {
        return mInfoWindowType;
    }

    /**
     * @return init camera position
     */
    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }
}
