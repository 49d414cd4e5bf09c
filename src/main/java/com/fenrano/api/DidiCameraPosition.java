/*
 * The engine camera is an immutable value: the constructor sets the four public final fields once.
 * The fluent Builder gathers the same four values and passes them to that constructor in build().
 * Builder fields that are never set keep Java defaults: a null target, and 0 for zoom, tilt and
 * bearing. toString prints the target through its own toString, followed by the three floats.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * The engine's camera: the target at the screen centre, the zoom level, the tilt and the bearing.
 */
public final class DidiCameraPosition {

    /**
     * The LatLng reference passed in is stored as it is, with no copy made here.
     */
    public final LatLng target;

    public final float zoom;

    public final float tilt;

    public final float bearing;

    public DidiCameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * build() reads the builder's current fields on each call, so one builder can produce several
     * instances, and later setter calls do not change instances already built.
     */
    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public DidiCameraPosition build() {
            return new DidiCameraPosition(target, zoom, tilt, bearing);
        }
    }

    @Override
    public String toString() {
        return "DidiCameraPosition{" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }
}
