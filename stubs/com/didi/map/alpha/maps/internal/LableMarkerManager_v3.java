// Stand-in for the map engine's route-label manager with bubbles (LableMarkerManager_v3, not served): keeps the
// no-parking bubble, the multi-route bubbles by route id and the traffic-light bubbles by light index.
package com.didi.map.alpha.maps.internal;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.base.bubble.Bubble;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LableMarkerManager_v3 extends LableMarkerManager {

    private TextLableOnRoute noParkLabel;
    private Bubble.PointArea noParkArea;
    private final Map<Long, TextLableOnRoute> multiBubbles = new LinkedHashMap<>();
    private final Map<Integer, TextLableOnRoute> trafficLights = new HashMap<>();
    private boolean trafficLightVisible = true;

    public void addNoParkBubble(TextLableOnRoute label, Bubble.PointArea area) {
        noParkLabel = label;
        noParkArea = area;
    }

    public void removeNoParkBubble() {
        noParkLabel = null;
        noParkArea = null;
    }

    /** The flag tells the selected route's bubble from the others'. */
    public void addMultiBubble(TextLableOnRoute label, Bubble.PointArea area, boolean selected) {
        multiBubbles.put(label.routeID, label);
    }

    public void removeMultiBubble(long routeId) {
        multiBubbles.remove(routeId);
    }

    public void removeAllMultiBubble() {
        multiBubbles.clear();
    }

    public void addTrafficLightBubble(TextLableOnRoute label) {
        trafficLights.put(label.lightIdx, label);
    }

    public void refreshTrafficLightBubble(TextLableOnRoute label) {
        trafficLights.put(label.lightIdx, label);
    }

    public void refreshSecTrafficLightBubble(TextLableOnRoute label) {
        trafficLights.put(label.lightIdx, label);
    }

    public void refreshRightTrafficLightBubble(TextLableOnRoute label) {
        trafficLights.put(label.lightIdx, label);
    }

    /** Removes the bubble of one light; the special type tells which kind of light it was. */
    public void removeTrafficLightBubble(int lightIndex, int specialType) {
        trafficLights.remove(lightIndex);
    }

    public void setTrafficLightVisible(boolean visible) {
        trafficLightVisible = visible;
    }

    /** Navigation stopped: the bubbles it showed go. */
    public void clearBubble4StopNavi() {
        removeNoParkBubble();
        removeAllMultiBubble();
        trafficLights.clear();
    }
}
