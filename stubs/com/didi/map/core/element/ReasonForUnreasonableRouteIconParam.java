// Stand-in for the map rendering engine's icon parameter (com.didi.map.core.element.ReasonForUnreasonableRouteIconParam,
// not served): the icon that marks why a route was unreasonable; the stand-in engine reports none.
package com.didi.map.core.element;

public class ReasonForUnreasonableRouteIconParam {
    public com.didi.map.outer.model.LatLng actualLocation;
}
