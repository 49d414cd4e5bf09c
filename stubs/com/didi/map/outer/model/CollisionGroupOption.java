// Stand-in for the map engine's collision group options (com.didi.map.outer.model.CollisionGroupOption, not served):
// the screen margins the group's markers keep clear of.
package com.didi.map.outer.model;

import android.graphics.Rect;

public class CollisionGroupOption {
    private Rect screenPadding = new Rect();

    public void setScreenPadding(Rect screenPadding) {
        this.screenPadding = new Rect(screenPadding);
    }

    public Rect getScreenPadding() {
        return screenPadding;
    }
}
