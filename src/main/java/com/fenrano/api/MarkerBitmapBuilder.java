package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds marker bitmaps from the SDK's asset images: a traffic light (its light turned to the road's turn, with the
 * countdown digits beside it) and the route's text bubbles, which it keeps until clear().
 */
public class MarkerBitmapBuilder {
    private final Map<String, Bitmap> bubbles = new HashMap<>();

    /**
     * The light image turned by rotation degrees, then the countdown digit images in a row, margin pixels apart.
     * Null when the light image is missing.
     */
    public Bitmap buildLightBitmap(String colorName, String imageDirectory, Context context, String[] countFiles,
                                   String lightFileName, int rotation, boolean greenPass, int margin, int lightIdx,
                                   int specialType, boolean mainElevated, boolean night) {
        Bitmap light = BitmapUtil.getBitmapFromAsset(context, lightFileName);
        if (light == null) {
            return null;
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            light = Bitmap.createBitmap(light, 0, 0, light.getWidth(), light.getHeight(), matrix, true);
        }
        List<Bitmap> row = new ArrayList<>();
        row.add(light);
        row.addAll(loadAll(context, countFiles));
        return joinRow(row, margin);
    }

    /** A shrunk light: only its countdown digits. Null when none of them loads. */
    public Bitmap buildShrinkBitmap(Context context, String[] countFiles, String colorName, boolean greenPass,
                                    int margin, String imageDirectory, int lightIdx, boolean mainElevated,
                                    boolean night) {
        return joinRow(loadAll(context, countFiles), margin);
    }

    /** Width and height of the asset image, null when it is missing. */
    public int[] getMarkerSize(Context context, String fileName) {
        Bitmap bitmap = BitmapUtil.getBitmapFromAsset(context, fileName);
        return bitmap == null ? null : new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }

    /**
     * The text on the nine-patch asset bgName, at least height dp high, padded (left, top, right, bottom, pixels).
     * Built once per text, colour and background until clear().
     */
    public Bitmap createBubbleBitmap(Context context, String text, float textSize, int color, String bgName,
                                     int height, int[] paddings) {
        String key = text + "|" + color + "|" + bgName;
        Bitmap bitmap = bubbles.get(key);
        if (bitmap == null) {
            TextView label = new TextView(context);
            label.setText(text);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            label.setTextColor(color);
            label.setGravity(Gravity.CENTER);
            label.setMinHeight(DisplayUtils.dip2px(context, height));
            label.setBackground(BitmapUtil.getNinePatchDrawable(context, bgName));
            label.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
            bitmap = BitmapUtil.convertViewToBitmap(label);
            bubbles.put(key, bitmap);
        }
        return bitmap;
    }

    public void clear() {
        bubbles.clear();
    }

    private static List<Bitmap> loadAll(Context context, String[] files) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String file : files) {
            Bitmap bitmap = file == null ? null : BitmapUtil.getBitmapFromAsset(context, file);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        return bitmaps;
    }

    /** The images side by side, centred on one line. */
    private static Bitmap joinRow(List<Bitmap> images, int margin) {
        if (images.isEmpty()) {
            return null;
        }
        int width = margin * (images.size() - 1);
        int height = 0;
        for (Bitmap image : images) {
            width += image.getWidth();
            height = Math.max(height, image.getHeight());
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float x = 0;
        for (Bitmap image : images) {
            canvas.drawBitmap(image, x, (height - image.getHeight()) / 2f, null);
            x += image.getWidth() + margin;
        }
        return result;
    }
}
