// Stand-in for the map engine's native virtual map (JNI, not in the tree): it keeps the last locator
// position and angle, taps, moves and scale it was told of, and its handle is its identity.
package com.didi.hawaii.mapsdkv2.jni;

import com.didi.hawaii.mapsdkv2.MapRender;
import com.didi.hawaii.mapsdkv2.core.VirtualMapDelegate;

public class VirtualMap {

    public double longitude;
    public double latitude;
    public float angle;
    public int taps;
    public int moves;
    public double scale;
    public boolean destroyed;

    public VirtualMap(long world, long business, MapRender render, VirtualMapDelegate delegate, int width, int height) {
    }

    public long getMap() {
        return System.identityHashCode(this);
    }

    public void destroy() {
        destroyed = true;
    }

    public void RaiseOnLocatorPositionChange(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void RaiseOnLocatorAngleChange(float angle) {
        this.angle = angle;
    }

    public void RaiseOnTap(float x, float y) {
        taps++;
    }

    public void RaiseOnMove(float distance, float duration) {
        moves++;
    }

    public void OnScaleChange(double scale) {
        this.scale = scale;
    }
}
