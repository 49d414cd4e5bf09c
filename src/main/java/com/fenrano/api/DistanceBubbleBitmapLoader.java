/*
 * Renders a camera distance bubble: loadBitmap takes the CameraBubbleInfo from the bubble's
 * overlay rect, sizes the bitmap with getBubbleSize, then draws the merged background and camera
 * image at the top, an optional remark image and the distance text along the bottom. Images come
 * from CameraBitmapLoader using the inherited context, and one shared paint carries text settings
 * across calls.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;

/**
 * Draws a camera's distance bubble from its CameraBubbleInfo: the side's background (right-hand for direction 1),
 * the camera image and, below it, the distance text; a second camera's image (the remark) sits beside the first.
 */
public class DistanceBubbleBitmapLoader extends BaseBubbleBitmapLoader {
    private static final String BG_LEFT = "camera_bubble_bg.png";
    private static final String BG_RIGHT = "camera_bubble_bg_right.png";

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DistanceBubbleBitmapLoader(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 units scaled by density, so density 2 gives 24 px, the same as the fallback when
        // there is no context.
        textPaint.setTextSize(context == null ? 24 : 12 * context.getResources().getDisplayMetrics().density);
    }

    /** Width and height the bubble is drawn at: its background, widened for the text. */
    public int[] getBubbleSize(CameraBubbleInfo info) {
        Bitmap bg = background(info);
        // 16 px of padding, about 8 on each side of the text.
        int textWidth = (int) textPaint.measureText(text(info)) + 16;
        // Example: a 60 px background with 50 px text gives max(60, 66) = 66.
        int width = Math.max(bg == null ? CameraBubbleFactory.BUBBLE_SIZE : bg.getWidth(), textWidth);
        // One line of font spacing is added under the image for the text.
        int height = (bg == null ? CameraBubbleFactory.BUBBLE_SIZE : bg.getHeight()) + (int) textPaint.getFontSpacing();
        return new int[]{width, height};
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        Bubble.OverlayRect rect = bubble.getOverlayRect(index);
        // Rects without a CameraBubbleInfo payload are left to other loaders.
        if (rect == null || !(rect.resourcePaths instanceof CameraBubbleInfo)) {
            return null;
        }
        CameraBubbleInfo info = (CameraBubbleInfo) rect.resourcePaths;
        int[] size = getBubbleSize(info);
        Bitmap result = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap image = BitmapUtil.combineBitmap(background(info), CameraBitmapLoader.loadAsset(context, info.getCameraName()));
        if (image != null) {
            canvas.drawBitmap(image, (size[0] - image.getWidth()) / 2f, 0, null);
        }
        Bitmap second = info.isShowRemark() ? CameraBitmapLoader.loadAsset(context, info.getRemark()) : null;
        if (second != null) {
            // Drawn flush against the right edge, over the main image.
            canvas.drawBitmap(second, size[0] - second.getWidth(), 0, null);
        }
        // Colour is set on every call because the paint is shared.
        textPaint.setColor(info.isNight() ? Color.WHITE : Color.BLACK);
        // Placing the baseline one descent above the bottom keeps descenders inside the bitmap.
        canvas.drawText(text(info), size[0] / 2f, size[1] - textPaint.descent(), textPaint);
        return result;
    }

    private Bitmap background(CameraBubbleInfo info) {
        return CameraBitmapLoader.loadAsset(context, info.getNotingDirection() == 1 ? BG_RIGHT : BG_LEFT);
    }

    private static String text(CameraBubbleInfo info) {
        String[] texts = info.getTexts();
        // Only the first text is shown; none yields an empty string.
        return texts == null || texts.length == 0 || texts[0] == null ? "" : texts[0];
    }
}
