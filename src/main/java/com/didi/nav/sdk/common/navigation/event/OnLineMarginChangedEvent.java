package com.didi.nav.sdk.common.navigation.event;

/**
 * Posted on the EventBus when the navigation view's margins change (left, right, top, bottom in
 * px), with whether the big info view is shown in landscape.
 */
public class OnLineMarginChangedEvent {
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;
    public final boolean isLandscapeInBigInfoView;

    public OnLineMarginChangedEvent(int left, int right, int top, int bottom, boolean isLandscapeInBigInfoView) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.isLandscapeInBigInfoView = isLandscapeInBigInfoView;
    }
}
