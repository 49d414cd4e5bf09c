/*
 * Draws the bitmap for one candidate rect of a bubble: it reads the rect's BlockRoadBitmapOpt,
 * copies its first text segment, color, file name and extra text into a MarkerInfo, and has the
 * BubbleRenderer given at construction render it.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;

public class BlockRoadBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String TAG = "BlockRoadBitmapLoader";

    private final BubbleRenderer renderer;

    public BlockRoadBitmapLoader(Context context, BubbleRenderer renderer) {
        super(context);
        this.renderer = renderer;
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        final Bubble.OverlayRect overlayRect = bubble.getOverlayRectCompatibleV2(index);
        if (overlayRect == null) {
            return null;
        }
        final BlockRoadBitmapOpt opt = (BlockRoadBitmapOpt) overlayRect.resourcePaths;
        // Only the part before the first ';' is drawn, so "A;B" draws "A".
        String string = opt.getText().split(";")[0];
        String fileName = opt.getFileName(0);
        // Index 0 becomes 1 and every other index becomes 2 before it reaches the renderer.
        int index1 = index == 0 ? 1 : 2;
        int textColor = opt.getTextColor();
        LableMarkerManager.MarkerInfo baseInfo = new LableMarkerManager.MarkerInfo();
        baseInfo.text = string;
        baseInfo.textColor = textColor;
        baseInfo.bubbleFileName = fileName;
        baseInfo.extraText = opt.extraText;
        return renderer.createBubbleBitmap(context, index1, baseInfo);
    }
}
