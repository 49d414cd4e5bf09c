package com.fenrano.api;

import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;

import java.util.List;

/** The navigation view as the displays and camera helpers that draw into it see it. */
public interface NavigationOverlay {
    DidiMap getDidiMap();

    boolean isVisible();

    boolean isCameraVisible();

    boolean isCameraMarkerVisible();

    List<Rect> getCollideRects();
}
