package com.fenrano.api;

import android.content.Context;

import com.didi.map.base.bubble.Bubble;

/**
 * Draws the space-time safety bubbles (accident and pedestrian warnings, eye types 500 and 501) the way distance
 * bubbles are drawn, under its own loader name.
 */
public class SpaceTimeSafetyBitmapLoader extends DistanceBubbleBitmapLoader {
    public static final String NAME = "SpaceTimeSafetyBitmapLoader";

    public SpaceTimeSafetyBitmapLoader(Context context) {
        super(context);
    }

    public static Bubble createSpaceTimeBubble(SpaceTimeSafetyBitmapLoader loader, NavigationCameraDescriptor camera, int type, boolean night) {
        return createSpaceTimeBubble(loader, camera, type, null, night);
    }

    public static Bubble createSpaceTimeBubble(SpaceTimeSafetyBitmapLoader loader, NavigationCameraDescriptor camera, int type, Bubble bubble, boolean night) {
        return CameraBubbleFactory.buildBubble(NAME, loader, camera, type, bubble, night);
    }
}
