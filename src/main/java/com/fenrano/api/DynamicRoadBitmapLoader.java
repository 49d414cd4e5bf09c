/*
 * Turns a rect's DynamicRoadBitmapOpt into a bitmap drawn by the DynamicRouteBubble passed in. It
 * uses the opt's night and shadow flags and its ';'-separated text.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.alpha.maps.internal.ILableBubble;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;

public class DynamicRoadBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String TAG = "DynamicRoadBitmapLoader";
    DynamicRouteBubble dynamicRouteLableBubble;

    public DynamicRoadBitmapLoader(Context context, ILableBubble dynamicRouteLableBubble) {
        super(context);
        // The ILableBubble argument must be a DynamicRouteBubble, or the cast throws
        // ClassCastException.
        this.dynamicRouteLableBubble = (DynamicRouteBubble) dynamicRouteLableBubble;
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        final Bubble.OverlayRect overlayRect = bubble.getOverlayRectCompatibleV2(index);
        if (overlayRect == null) {
            return null;
        }
        final DynamicRoadBitmapOpt opt = (DynamicRoadBitmapOpt) overlayRect.resourcePaths;
        boolean night = opt.isNight();
        boolean hasShadow = opt.getHasShadow();
        String[] texts = opt.getText().split(";");
        String text = texts[0];
        // The color is looked up from the first segment only, before any suffix is added.
        int textColor = dynamicRouteLableBubble.getTextColor(night, text);
        String drawId = opt.getFileName(0);
        // With three or more segments, the third is appended to the first and the second is
        // dropped, so "A;B;C" draws "AC".
        if (texts.length > 2) {
            text+=texts[2];
        }
        return dynamicRouteLableBubble.createBitmap(context, text, textColor, drawId, "", false, 0, hasShadow, night);
    }
}
