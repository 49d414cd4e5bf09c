/*
 * Draws a gray-road bubble through the BlueRouteBubble given at construction. It passes the opt's
 * whole text, a color chosen from the night flag and the text, and the opt's first file name.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;

public class GrayRoadBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String TAG = "GrayRoadBitmapLoader";
    private final BlueRouteBubble blueLableBubble;

    public GrayRoadBitmapLoader(Context context, BlueRouteBubble blueLableBubble) {
        super(context);
        this.blueLableBubble = blueLableBubble;
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        final Bubble.OverlayRect overlayRect = bubble.getOverlayRectCompatibleV2(index);
        if (overlayRect == null) {
            return null;
        }
        final GrayRoadBitmapOpt opt = (GrayRoadBitmapOpt) overlayRect.resourcePaths;
        // The text is not split on ';', unlike in the dynamic and multi loaders.
        String text = opt.getText();
        boolean night = opt.isNight();
        int textColor = blueLableBubble.getTextColor(night, text);
        String drawId = opt.getFileName(0);
        return blueLableBubble.getMarkerBitmap(context, text, textColor, drawId, "", true, 0);
    }


    @Override
    public String toString() {
        return TAG;
    }
}
