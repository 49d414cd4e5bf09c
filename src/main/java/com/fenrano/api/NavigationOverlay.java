package com.fenrano.api;

import android.graphics.Rect;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/** The navigation view as the displays and camera helpers that draw into it see it. */
public interface NavigationOverlay {
    DidiMap getDidiMap();

    NaviParams getNavigationFlag();

    boolean isVisible();

    boolean isCameraVisible();

    boolean isCameraMarkerVisible();

    List<Rect> getCollideRects();

    /** The four map corners of the screen, for the best-view report. */
    LatLng[] getScreenVertexes();

    LatLng getEndViewPoint();

    int getBottomPadding();

    int getUpdateCount();

    boolean isAnimateEnabled();

    boolean isZoomLocked();

    void onLevelChanged(float level);
}
