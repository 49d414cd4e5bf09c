// Stand-in for the map engine's bitmap helper (com.didi.hawaii.utils.BitmapUtil, not served): views drawn into
// bitmaps, asset images, nine-patches read from their black border marks, and images fetched by URL.
package com.didi.hawaii.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapUtil {
    private static final Map<String, Bitmap> URL_CACHE = new ConcurrentHashMap<>();

    private BitmapUtil() {
    }

    /** Measures the view at its natural size, lays it out and draws it; null when it has no size. */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The image from the assets, or null when it is missing. */
    public static Bitmap getBitmapFromAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A raw .9.png (with its 1-pixel border): black marks on the top and left edges are the stretch
     * areas, on the bottom and right edges the content padding. The border is cut off.
     */
    public static NinePatchDrawable getNinePathDrawableFromBitmap(Context context, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, w - 2, h - 2);
        content.setDensity(bitmap.getDensity());
        List<Integer> xDivs = marks(bitmap, true, 0);
        List<Integer> yDivs = marks(bitmap, false, 0);
        List<Integer> xPad = marks(bitmap, true, h - 1);
        List<Integer> yPad = marks(bitmap, false, w - 1);
        Rect padding = new Rect(
                xPad.isEmpty() ? 0 : xPad.get(0), yPad.isEmpty() ? 0 : yPad.get(0),
                xPad.isEmpty() ? 0 : w - 2 - xPad.get(xPad.size() - 1), yPad.isEmpty() ? 0 : h - 2 - yPad.get(yPad.size() - 1));
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + colors)).order(ByteOrder.nativeOrder());
        chunk.put((byte) 1).put((byte) xDivs.size()).put((byte) yDivs.size()).put((byte) colors);
        chunk.putInt(0).putInt(0);
        chunk.putInt(padding.left).putInt(padding.right).putInt(padding.top).putInt(padding.bottom);
        chunk.putInt(0);
        for (int x : xDivs) chunk.putInt(x);
        for (int y : yDivs) chunk.putInt(y);
        for (int i = 0; i < colors; i++) chunk.putInt(1); // NO_COLOR: each region is drawn from the bitmap
        return new NinePatchDrawable(context.getResources(), content, chunk.array(), padding, null);
    }

    /**
     * Start and end (exclusive) of each black run along one border line, in content coordinates.
     * horizontal reads row {@code line}, otherwise column {@code line}.
     */
    private static List<Integer> marks(Bitmap bitmap, boolean horizontal, int line) {
        List<Integer> divs = new ArrayList<>();
        int length = (horizontal ? bitmap.getWidth() : bitmap.getHeight()) - 2;
        boolean inRun = false;
        for (int i = 0; i < length; i++) {
            int pixel = horizontal ? bitmap.getPixel(i + 1, line) : bitmap.getPixel(line, i + 1);
            boolean black = pixel == Color.BLACK;
            if (black != inRun) {
                divs.add(i);
                inRun = black;
            }
        }
        if (inRun) {
            divs.add(length);
        }
        return divs;
    }

    /**
     * The image at the URL once it has been fetched; the first call starts the fetch and returns null,
     * and the callback hears when the image is there.
     */
    public static Bitmap loadBitmapFromUrl(final String url, final AsyncNetUtils.Callback callback) {
        Bitmap cached = URL_CACHE.get(url);
        if (cached != null) {
            return cached;
        }
        AsyncNetUtils.doGet(url, new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(byte[] body) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                if (bitmap == null) {
                    onFailed(-1, new IllegalArgumentException("not an image: " + url));
                    return;
                }
                URL_CACHE.put(url, bitmap);
                if (callback != null) {
                    callback.onSuccess(body);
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
