package com.fenrano.api;

import android.graphics.RectF;

/**
 * A map element that the AccessibilityBridge shows to screen readers as a virtual view.
 */
public interface AccessibleNode {
    int getAccessNodeId();

    String getTouchableContent();

    boolean isAccessibilityEnable();

    boolean isVisible();

    /** Bounds relative to the host view; null when the element is not on screen. */
    RectF getScreenBound();

    void performHoverEventClick();
}
