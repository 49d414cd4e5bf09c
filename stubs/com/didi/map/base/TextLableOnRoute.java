// Stand-in for the map engine's label on a route (com.didi.map.base.TextLableOnRoute, not served): the data of a
// bubble the engine places along a route (road-name, multi-route, no-parking and traffic-light bubbles).
package com.didi.map.base;

import com.didi.map.core.point.DoublePoint;

public class TextLableOnRoute {
    public String name;
    /** x longitude, y latitude. */
    public DoublePoint position = new DoublePoint();
    public int type;
    public long routeID;
    public String lable;
    public String routeTag;
    public boolean onlyShowRouteTag;
    public String chargeInfo;
    public int diffDistance;
    public int diffTime;
    public int diffTrafficLights;
    public int light;
    public int direction;
    public boolean animation;
    public boolean baseVersion;
    public String resPath;
    public boolean needUpdateTrafficLight;
    public int lightIdx;
    public int isLightShrink;
    public int specialType;
}
