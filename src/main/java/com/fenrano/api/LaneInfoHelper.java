package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Builds the lane guidance image (lane icons on their background tiles) for both navigation managers,
 * and counts the lane icons that were not found for the last image.
 */
public class LaneInfoHelper {
    private final Context appContext;
    //车道不显示
    private int missingLaneIconCount = 0;
    /**
     * Pixel sizes of the lane background tiles. They stay 0 until loadLaneBackgrounds runs with a
     * context, and composeLaneBitmap sizes its output from them.
     */
    private int laneEdgeWidth = 0;
    private int laneMiddleWidth = 0;
    private int laneHeight = 0;
    /**
     * Background tiles for the first, last and inner lanes, rendered once at the pixel sizes
     * above.
     */
    private Bitmap laneBgLeft;
    private Bitmap laneBgRight;
    private Bitmap laneBgMiddle;
    /**
     * Set once loadLaneBackgrounds has built the tiles and never cleared, so the tiles are built
     * at most once per manager.
     */
    private boolean laneBitmapsReady = false;

    public LaneInfoHelper(Context context) {
        appContext = context;
    }

    /** Lane icons of the last createLaneIcon that fell back to the generic lane image. */
    public int getNotFoundLaneNum() {
        return missingLaneIconCount;
    }

    //生成车道线bitmap
    public Bitmap createLaneIcon(LaneInfo descriptor) {
        // Reset before building the image, so the count covers only this lane set's missing
        // icons.
        missingLaneIconCount = 0;
        // Needs non-empty lane type and direction strings of equal length, one character per lane;
        // types "AAB" with directions "0B0" describe three lanes.
        if (descriptor == null || (descriptor.nameText == null)
                || (descriptor.nameText.length() == 0) || (descriptor.arrowIcon == null)
                || (descriptor.arrowIcon.length() == 0)) {
            return null;
        }

        int count = descriptor.nameText.length(); //车道数目
        if (descriptor.arrowIcon.length() != count) {
            return null;
        }
        char[] types = descriptor.nameText.toCharArray();
        char[] dirtypes = ("").toCharArray();
        if (descriptor.arrowIcon != null && descriptor.arrowIcon.length() > 0) {
            dirtypes = descriptor.arrowIcon.toCharArray();
        }

        // laneDirection (the lane flags) may be shorter than the lane count; getNewLaneBitmaps treats a missing
        // flag as a non-bus lane.
        char[] recommendTypes = descriptor.laneDirection == null ? null : descriptor.laneDirection.toCharArray();
        // Backgrounds must be loaded first, because composeLaneBitmap reads the tile sizes they
        // set.
        loadLaneBackgrounds(appContext);
        Bitmap[] laneBitmaps = getNewLaneBitmaps(types, dirtypes, recommendTypes);
        // Any failure while composing gives no icon, so no exception reaches the engine callback.
        try {
            return composeLaneBitmap(laneBitmaps);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns one bitmap per lane, looked up by the name from laneIconName and scaled by
     * NaviUtils.adaptFromXhResource. A missing icon falls back to a generic lane or bus-lane
     * image, and each non-bus fallback increments missingLaneIconCount, which getNotFoundLaneNum later
     * reports. An entry can still be null if the fallback also fails to load.
     */
    public Bitmap[] getNewLaneBitmaps(char[] laneTypes, char[] laneDir, char[] recommendTypes) {
        if (laneTypes == null || laneDir == null) {
            return null;
        }

        int count = laneTypes.length;
        if (laneDir.length != count) {
            return null;
        }
        Bitmap[] bitmaps = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            boolean forBus = false;
            // An index past the end of recommendTypes, or a null array, throws here and leaves
            // forBus false.
            try {//recommendTypes可能越界
                forBus = recommendTypes[i] == '1';
            } catch (Exception e) {

            }
            String name = laneIconName(laneTypes[i], laneDir[i], forBus);
            bitmaps[i] = ResourceLoader.loadBitmap(appContext, name, false);
            if (bitmaps[i] != null) {
                bitmaps[i] = NaviUtils.adaptFromXhResource(bitmaps[i]);
            } else {
                if (forBus) {
                    bitmaps[i] = ResourceLoader.loadBitmap(appContext, "lane_d_bus.png", false);
                } else {
                    bitmaps[i] = ResourceLoader.loadBitmap(appContext, "lane_d.png", false);
                    missingLaneIconCount++;
                }
                if (bitmaps[i] != null) {
                    bitmaps[i] = NaviUtils.adaptFromXhResource(bitmaps[i]);
                }
            }
        }
        return bitmaps;
    }


    /**
     * Both characters are lower-cased. Type 'A' with direction '0' gives "lane_a.png", with
     * direction 'B' gives "lane_a_b.png", and a bus lane gives "lane_a_bus.png" whatever the
     * direction.
     */
    private String laneIconName(char type, char direction, boolean forBus) {
        StringBuffer sb = new StringBuffer("lane_");
        sb.append(String.valueOf(type).toLowerCase());
        if (forBus) {// 公交车道
            sb.append("_bus.png");
            return sb.toString();
        }
        if (direction == '0') {
            sb.append(".png");
            return sb.toString();
        }
        sb.append("_").append(String.valueOf(direction).toLowerCase()).append(".png");
        return sb.toString();
    }

    /**
     * 加载车道背景图
     */
    private void loadLaneBackgrounds(Context context) {
        // Needs a context for density and resources; without one the tile sizes stay 0.
        if (context == null) {
            return;
        }
        if (laneBitmapsReady) {
            return;
        }
        // Sizes are dp converted to pixels: at density 2.0 the edge tiles are 70 by 88 pixels and
        // the inner tiles 64 by 88.
        laneEdgeWidth = dip2px(context, 35);
        laneMiddleWidth = dip2px(context, 32);
        int edgeHeight = dip2px(context, 44);
        laneBgLeft = loadDrawableBitmap(context, "lane_bg_left.9.png", laneEdgeWidth, edgeHeight);
        laneBgRight = loadDrawableBitmap(context, "lane_bg_right.9.png", laneEdgeWidth, edgeHeight);
        laneHeight = dip2px(context, 44);
        laneBgMiddle = loadDrawableBitmap(context, "lane_bg_middle.9.png", laneMiddleWidth, laneHeight);
        laneBitmapsReady = true;

    }

    /**
     * Draws the bitmap stretched to exactly outWidth by outHeight into a new ARGB_8888 bitmap;
     * returns null for a null bitmap or context.
     */
    private Bitmap resizeBitmap(Context context, Bitmap bitmap, int outWidth, int outHeight) {
        if (bitmap == null || context == null)
            return null;
        Drawable newDrawable = new BitmapDrawable(context.getResources(), bitmap);
        Bitmap newbm = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbm);
        newDrawable.setBounds(0, 0, outWidth, outHeight);
        newDrawable.draw(canvas);
        return newbm;
    }

    /**
     * Renders the loaded drawable, stretched to the requested pixel size, into a new bitmap;
     * returns null when the name, context or drawable is missing.
     */
    private Bitmap loadDrawableBitmap(Context context, String iconName, int width, int height) {
        if (iconName == null || context == null) {
            return null;
        }

        Drawable d = ResourceLoader.loadDrawable(context, iconName);
        if (d == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, width, height);
        d.draw(canvas);
        return bitmap;
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 35 dp at density 1.5 is 52.5 + 0.5
     * = 53 pixels.
     */
    private int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * The first and last lanes take the edge width and the inner lanes the middle width; 4 lanes
     * at density 2.0 give 70 + 64 + 64 + 70 = 268 by 88 pixels. A single lane counts as the first
     * lane and gets the left tile. Each icon is drawn at its tile's x, 4 pixels from the top.
     */
    private Bitmap composeLaneBitmap(Bitmap[] laneBitmaps) {
        if (laneBitmaps == null || laneBitmaps.length < 1) {
            return null;
        }

        int laneImageWidth = 32;
        int bitmapCount = laneBitmaps.length;
        int imageW = 0;//合成大图的宽度
        for (int i = 0; i < bitmapCount; i++) {
            int w = 32;
            if (i == 0 || i == bitmapCount - 1) {//两边的背景图
                w = laneEdgeWidth;
            } else {//中间的背景图
                w = laneMiddleWidth;
            }
            imageW = imageW + w;
        }

        // If the tile sizes are still 0 because no context was available, createBitmap throws
        // here, and createLaneIcon turns that into a null icon.
        Bitmap newbmp = Bitmap.createBitmap(imageW, laneHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbmp);

        int fillX = 0;
        for (int i = 0; i < bitmapCount; i++) {
            if (i == 0) {
                if (laneBgLeft != null)//贴图
                {
                    canvas.drawBitmap(laneBgLeft, fillX, 0, null);
                }

            } else if (i == bitmapCount - 1) {
                if (laneBgRight != null) {
                    canvas.drawBitmap(laneBgRight, fillX, 0, null);
                }

            } else {
                if (laneBgMiddle != null) {
                    canvas.drawBitmap(laneBgMiddle, fillX, 0, null);
                }

            }
            int laneIconTop = 4;
            Bitmap laneIconBitmap = laneBitmaps[i];
            if (laneIconBitmap != null) {
                canvas.drawBitmap(laneIconBitmap, fillX, laneIconTop, null);
            }
            if (i == 0 || i == bitmapCount - 1) {
                laneImageWidth = laneEdgeWidth;
            } else {
                laneImageWidth = laneMiddleWidth;
            }
            fillX = fillX + laneImageWidth;
        }
        canvas.save();
        canvas.restore();
        return newbmp;
    }
}
