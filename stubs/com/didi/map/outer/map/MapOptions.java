// Stand-in for the map engine's start options (the renderer's SDK is not in the tree): night, navigation and
// traffic modes and the first camera.
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;
import com.fenrano.api.DidiCameraPosition;

public final class MapOptions {

    private boolean night;
    private boolean navi;
    private boolean traffic;
    private DidiCameraPosition cameraPosition = new DidiCameraPosition(new LatLng(39.9034155951, 116.3977432251), 17, 0, 0);

    public static MapOptions createDefaultOptions() {
        return new MapOptions();
    }

    public MapOptions night(boolean night) {
        this.night = night;
        return this;
    }

    public MapOptions navi(boolean navi) {
        this.navi = navi;
        return this;
    }

    public MapOptions traffic(boolean traffic) {
        this.traffic = traffic;
        return this;
    }

    public MapOptions camera(DidiCameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        return this;
    }

    public boolean isNight() {
        return night;
    }

    public boolean isNavi() {
        return navi;
    }

    public boolean isTraffic() {
        return traffic;
    }

    public DidiCameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
