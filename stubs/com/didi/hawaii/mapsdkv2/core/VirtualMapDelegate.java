// Stand-in for the map engine's virtual-map delegate (com.didi.hawaii.mapsdkv2.core, not in the tree): it
// holds the base map the virtual map reads.
package com.didi.hawaii.mapsdkv2.core;

import com.fenrano.api.BaseMapView;

public class VirtualMapDelegate {

    private final BaseMapView baseMap;

    public VirtualMapDelegate(BaseMapView baseMap) {
        this.baseMap = baseMap;
    }

    public BaseMapView getBaseMap() {
        return baseMap;
    }
}
