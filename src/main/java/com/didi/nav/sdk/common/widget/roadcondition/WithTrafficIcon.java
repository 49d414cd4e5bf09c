package com.didi.nav.sdk.common.widget.roadcondition;

import com.fenrano.api.AccidentEvent;

/**
 * A traffic event placed on the road-condition bar: its icon and its position as a fraction of the
 * whole trip.
 */
public class WithTrafficIcon {
    public final int resID;
    public final float scale;
    public final AccidentEvent trafficIcon;

    public WithTrafficIcon(int resID, float scale, AccidentEvent trafficIcon) {
        this.resID = resID;
        this.scale = scale;
        this.trafficIcon = trafficIcon;
    }
}
