/*
 * Renders text bubbles for the bubble engine. getBubbleSize measures the request's text with a
 * shared paint, and loadBitmap draws a bitmap of exactly that size, so both methods must use the
 * same paint settings. Only overlay rects whose resourcePaths is a BubbleImageRequest are drawn;
 * others yield null.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;

/**
 * Draws a text bubble from its BubbleImageRequest: the background drawable stretched around the text.
 */
public class BubbleBitmapLoader extends BaseBubbleBitmapLoader {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;

    public BubbleBitmapLoader(Context context) {
        super(context);
        // Text size and padding are in dp; with no context, a density of 1 treats them as pixels.
        float density = context == null ? 1 : context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        padding = (int) (10 * density);
    }

    /** Width and height of the bubble for the request's text. */
    public int[] getBubbleSize(BubbleImageRequest request) {
        // At density 2 the padding is 20 px, so text measuring 80.3 px gives 81 + 40 = 121 px
        // wide.
        int width = (int) Math.ceil(textPaint.measureText(request.getTextContent())) + 2 * padding;
        int height = (int) Math.ceil(textPaint.getFontSpacing()) + 2 * padding;
        return new int[]{width, height};
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        Bubble.OverlayRect rect = bubble.getOverlayRectCompatibleV2(index);
        if (rect == null || !(rect.resourcePaths instanceof BubbleImageRequest)) {
            return null;
        }
        BubbleImageRequest request = (BubbleImageRequest) rect.resourcePaths;
        int[] size = getBubbleSize(request);
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = request.getBackgroundResId() == 0 ? null : context.getResources().getDrawable(request.getBackgroundResId(), null);
        if (background != null) {
            background.setBounds(0, 0, size[0], size[1]);
            background.draw(canvas);
        }
        textPaint.setColor(request.getTextColor());
        // Ascent is negative, so this baseline puts the middle of the glyphs at the middle of the
        // bitmap; centered alignment handles x.
        canvas.drawText(request.getTextContent(), size[0] / 2f, (size[1] - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        return bitmap;
    }
}
