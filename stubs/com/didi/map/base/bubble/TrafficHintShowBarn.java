// Stand-in for the map engine's placement of the traffic hint icon (com.didi.map.base.bubble.TrafficHintShowBarn, not
// in the tree): the screen stretch the icon may stand in, as the host sets it through setTrafficGuideBarn (its angle,
// start and end points in pixels, and the length kept free at its ends). The plain renderer only keeps it.
package com.didi.map.base.bubble;

import android.graphics.PointF;

public class TrafficHintShowBarn {
    public final double angle;
    public final PointF startPoint;
    public final PointF endPoint;
    public final double lenBuffer;

    private TrafficHintShowBarn(double angle, PointF startPoint, PointF endPoint, double lenBuffer) {
        this.angle = angle;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.lenBuffer = lenBuffer;
    }

    /** Copies of the points, so the host may reuse its own. Null points stay null (no stretch set yet). */
    public static TrafficHintShowBarn makeBarn(double angle, PointF startPoint, PointF endPoint, double lenBuffer) {
        return new TrafficHintShowBarn(angle, startPoint == null ? null : new PointF(startPoint.x, startPoint.y),
                endPoint == null ? null : new PointF(endPoint.x, endPoint.y), lenBuffer);
    }
}
