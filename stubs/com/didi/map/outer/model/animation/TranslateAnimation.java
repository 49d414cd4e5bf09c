// Stand-in for the map engine's marker move animation (com.didi.map.outer.model.animation.TranslateAnimation, not in
// the tree): moves a marker in a straight line from where it stands to the target.
package com.didi.map.outer.model.animation;

import com.didi.map.outer.model.LatLng;
import com.fenrano.api.LatLngInterpolator;
import com.fenrano.api.MapMarker;
import com.fenrano.api.MarkerAnimation;

public class TranslateAnimation extends MarkerAnimation {
    private final LatLng target;
    private LatLng start;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    protected void onStart(MapMarker marker) {
        start = marker.getPosition() != null ? marker.getPosition() : target;
    }

    @Override
    protected void apply(MapMarker marker, float fraction) {
        marker.setPosition(new LatLngInterpolator().interpolate(fraction, start, target));
    }
}
