package com.didi.nav.sdk.common.test;

/** Posted on the EventBus when the navigation view's margins change (left, right, top, bottom in px). */
public class LineMarginChangedEvent {
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public LineMarginChangedEvent(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
