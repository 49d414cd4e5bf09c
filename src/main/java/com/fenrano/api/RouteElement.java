package com.fenrano.api;

import android.graphics.Rect;
import android.graphics.RectF;

/** An element drawn with the route (marker, line) that camera fitting takes into account. */
public interface RouteElement {
    Rect getBound();

    RectF getPixel20Bound(float zoomLevel);
}
