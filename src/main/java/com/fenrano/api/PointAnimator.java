/*
 * Feeds marker positions with angles to a MarkerAnimator one point at a time. addPoint wraps each
 * point in an AnglePoint. If the new point is more than 2000 from the previous one by
 * GreatCircleUtils.getCoordDistance, it resets the animator before adding the point. Both methods
 * are synchronized, so points and duration changes do not interleave.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PointAnimator {
    private MarkerAnimator animator;
    private LatLng lastPoint = null;

    public PointAnimator(MapMarker marker){
        animator = new MarkerAnimator(marker);
    }

    public synchronized void setAnimationDuration(int time){
        animator.setDuration(time);
    }

    public synchronized void addPoint(LatLng point, float angle){
        // A null point is ignored and leaves lastPoint unchanged.
        if(point == null){
            return;
        }
        List<AnglePoint> newPoints = new ArrayList<>();
        if(lastPoint != null){
            float distance = (float) GreatCircleUtils.getCoordDistance(lastPoint.latitude,
                    lastPoint.longitude, point.latitude,point.longitude);
            if(distance > 2000){
                animator.reset();
            }
        }
        AnglePoint p = new AnglePoint();
        p.point = point;
        p.angle = angle;
        newPoints.add(p);
        animator.addPoints(newPoints);
        // Updated even after a reset, so the next distance is measured from this point.
        lastPoint = point;
    }
}
