// Stand-in for the navigation engine's request point (com.didi.hawiinav.v2.request.params.NaviPoi, not served).
package com.didi.hawiinav.v2.request.params;

import com.didi.map.outer.model.LatLng;

public class NaviPoi {
    public LatLng point;
    public String uid;
    public String name;
    public String address;
    public int pointSource;

    @Override
    public String toString() {
        return "NaviPoi{point=" + point + ", uid=" + uid + ", name=" + name + "}";
    }
}
