/*
 * Turns a rect's MultiRoadBitmapOpt into a bitmap through the MultiRouteBubble passed in. The
 * opt's glow flag picks between a glow bitmap and a plain one.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.alpha.maps.internal.ILableBubble;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;

public class MultiRoadBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String TAG = "MultiRoadBitmapLoader";
    private final MultiRouteBubble multiRouteLableBubble;

    public MultiRoadBitmapLoader(Context context, ILableBubble multiRouteLableBubble) {
        super(context);
        // The ILableBubble must be a MultiRouteBubble, or the cast throws ClassCastException.
        this.multiRouteLableBubble = (MultiRouteBubble) multiRouteLableBubble;
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        final Bubble.OverlayRect overlayRect = bubble.getOverlayRectCompatibleV2(index);
        if (overlayRect == null) {
            return null;
        }
        final MultiRoadBitmapOpt opt = (MultiRoadBitmapOpt) overlayRect.resourcePaths;
        boolean night = opt.isNight();
        boolean hasShadow = opt.getHasShadow();
        String[] texts = opt.getText().split(";");
        String text = texts[0];
        int textColor = multiRouteLableBubble.getTextColor(night, text);
        String drawId = opt.getFileName(0);
        // Follows the same text rule as the dynamic loader. The color comes from the first
        // segment, and a third segment, if any, is appended to it, so "A;B;C" draws "AC".
        if (texts.length > 2) {
            text += texts[2];
        }
        // Both paths pass the rect's isV2 flag, which BubbleFactory.buildOverlays sets to true.
        if (opt.getHasGlow()) {
            return multiRouteLableBubble.createGlowBitmap(context, text, textColor, drawId, "", overlayRect.isV2, 0, hasShadow, night);
        } else {
            return multiRouteLableBubble.createBitmap(context, text, textColor, drawId, "", false, 0, hasShadow, night, overlayRect.isV2);
        }
    }
}
