// Stand-in for the map engine's bitmap helper (com.didi.hawaii.utils.BitmapUtil, not served): asset bitmaps and
// nine-patches, views and text drawn into bitmaps, two bitmaps stacked, and bitmaps fetched by URL and kept.
package com.didi.hawaii.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapUtil {

    /** The display density against xhdpi, for which the bubble assets are drawn. */
    public static float fDensityXH = 1.0f;

    private static final Map<String, Bitmap> URL_BITMAPS = new ConcurrentHashMap<>();

    private BitmapUtil() {
    }

    /** The asset bitmap, null when there is none. */
    public static Bitmap getBitmapFromAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The asset as a drawable that stretches in its middle; null when there is no asset. */
    public static Drawable getNinePatchDrawable(Context context, String fileName) {
        Bitmap bitmap = getBitmapFromAsset(context, fileName);
        return bitmap == null ? null : getNinePathDrawableFromBitmap(context, bitmap);
    }

    /** The bitmap as a nine-patch: its own patch data if it has any, else stretching its middle row and column. */
    public static NinePatchDrawable getNinePathDrawableFromBitmap(Context context, Bitmap bitmap) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            chunk = middleChunk(bitmap.getWidth(), bitmap.getHeight());
        }
        return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
    }

    private static byte[] middleChunk(int width, int height) {
        ByteBuffer buffer = ByteBuffer.allocate(32 + 2 * 4 + 2 * 4 + 9 * 4).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1).put((byte) 2).put((byte) 2).put((byte) 9);
        buffer.putInt(0).putInt(0);
        buffer.putInt(0).putInt(0).putInt(0).putInt(0);
        buffer.putInt(0);
        buffer.putInt(width / 2).putInt(width / 2 + 1);
        buffer.putInt(height / 2).putInt(height / 2 + 1);
        for (int i = 0; i < 9; i++) {
            buffer.putInt(1);
        }
        return buffer.array();
    }

    /** The view laid out at its own size and drawn into a bitmap; no view gives no bitmap. */
    public static Bitmap convertViewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The icon drawn centred on the background. */
    public static Bitmap combineBitmap(Bitmap background, Bitmap icon) {
        if (background == null || icon == null) {
            return background != null ? background : icon;
        }
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(icon, (result.getWidth() - icon.getWidth()) / 2f,
                (result.getHeight() - icon.getHeight()) / 2f, null);
        return result;
    }

    /** The text written centred on the asset image, on a plain bubble when the asset is missing. */
    public static Bitmap drawTextToBitmap(Context context, String text, String fileName) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        int textWidth = (int) paint.measureText(text) + 24;
        int textHeight = (int) (paint.getFontSpacing() * 2);
        Bitmap background = getBitmapFromAsset(context, fileName);
        Bitmap result = Bitmap.createBitmap(Math.max(textWidth, background == null ? 0 : background.getWidth()),
                Math.max(textHeight, background == null ? 0 : background.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (background != null) {
            Drawable drawable = getNinePathDrawableFromBitmap(context, background);
            drawable.setBounds(0, 0, result.getWidth(), result.getHeight());
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.rgb(0x3C, 0x78, 0xF0));
        }
        canvas.drawText(text, result.getWidth() / 2f, (result.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        return result;
    }

    /**
     * The bitmap at the URL once it has been fetched; until then null, and the fetch starts, telling the
     * callback when it is done.
     */
    public static Bitmap loadBitmapFromUrl(final String url, final AsyncNetUtils.Callback callback) {
        Bitmap bitmap = URL_BITMAPS.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        AsyncNetUtils.doGet(url, new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(byte[] bytes) {
                Bitmap fetched = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (fetched != null) {
                    URL_BITMAPS.put(url, fetched);
                }
                if (callback != null) {
                    callback.onSuccess(bytes);
                }
            }

            @Override
            public void onFailed(int code, Exception e) {
                if (callback != null) {
                    callback.onFailed(code, e);
                }
            }
        });
        return null;
    }
}
