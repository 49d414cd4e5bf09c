package com.fenrano.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Resizes bitmaps the way an ImageView scales its image. */
public final class ImageScaleUtils {

    private ImageScaleUtils() {
    }

    /**
     * The bitmap at width x height pixels. CENTER_CROP scales it to cover that size and cuts the
     * overflow evenly from both sides; any other type stretches it to the size.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height, ImageView.ScaleType scaleType, boolean filter) {
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        if (scaleType != ImageView.ScaleType.CENTER_CROP) {
            return Bitmap.createScaledBitmap(bitmap, w, h, filter);
        }
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        int scaledW = Math.max(w, Math.round(bitmap.getWidth() * scale));
        int scaledH = Math.max(h, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, filter);
        return Bitmap.createBitmap(scaled, (scaledW - w) / 2, (scaledH - h) / 2, w, h);
    }
}
