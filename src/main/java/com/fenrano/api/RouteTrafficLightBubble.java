/*
 * Builds traffic-light marker bitmaps from a countdown text plus state set through setters: light
 * color, turn type, base-version flag, shrink flag, special type and image directory.
 * getMarkerBitmap (and getAnimationBitmap while animation is on) turns that state into asset
 * paths: one digit image per character of text plus one light image chosen by turn type and
 * special type. It then hands those paths to MarkerBitmapBuilder, either the shrink builder or the
 * full light builder. While animating, the last successfully built frame is kept in lastBitmap as
 * a fallback. setLatLng, isSamePosition and setNeedRefresh let callers decide whether an existing
 * marker still matches a position.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.alpha.maps.internal.ILableBubble;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.outer.model.LatLng;

public class RouteTrafficLightBubble implements ILableBubble {

    public static final int UNKNOWN = 0;
    public static final int GREEN = 1;
    public static final int YELLOW = 2;
    public static final int RED = 3;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static final int STATUS_FOUR = 4;
    public int picCount;
    /**
     * The bitmap paths test it with == 1, while isShrinkFlagSet tests only bit 0. For example, 3
     * counts as set there but takes the full light builder here.
     */
    public int isLightShrink;
    private final TrafficLightStyle style;
    private final MarkerBitmapBuilder markerBitmapUtil;
    private int light;
    private int turnType;
    private final int paddingLeft;
    private final int paddingRight;
    /**
     * Prefix of every asset path built in this class. setImageDirectory replaces it, so a new
     * value needs its own trailing slash.
     */
    private String imageDirectory = "map/";
    private boolean baseVersion;
    /**
     * Holds the last good animation frame. The static path clears it, so the next animation starts
     * without a stale fallback.
     */
    private Bitmap lastBitmap;
    private boolean animationStart = false;
    private LatLng mLatLng;
    /**
     * Starts true, so isSamePosition stays false until setNeedRefresh(false) is called.
     */
    private boolean needRefresh;
    private int specialType = 0;//特殊类型
    public int lightIdx;

    public RouteTrafficLightBubble(TrafficLightStyle style,
                                   MarkerBitmapBuilder markerBitmapUtil, int lightIdx) {
        this.style = style;
        this.markerBitmapUtil = markerBitmapUtil;
        this.lightIdx = lightIdx;
        // Converted once at construction with the context from HWContextProvider, not the context
        // later passed to getMarkerBitmap.
        paddingLeft = (int) SystemUtil.dip2px(HWContextProvider.getContext(), 18);
        paddingRight = (int) SystemUtil.dip2px(HWContextProvider.getContext(), 14);
        needRefresh = true;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public int getTextColor(boolean night, String text) {
        return this.style.getTextColor();
    }

    @Override
    public String getMarkerFileName(boolean night, String text, int index) {
        // Screens whose density factor is below 1.0 get the low-density variants of the day or
        // night file.
        if (BitmapUtil.fDensityXH >= 1.0f) {
            return night ? this.style.getNightMarkerFileName() : this.style.getDayMarkerFileName();
        } else {
            return night ? this.style.getNightMarkerFileNameLowDensity() : this.style.getDayMarkerFileNameLowDensity();
        }
    }

    /**
     * text must not be null. While animating, a failed frame falls back to the previous frame only
     * when countAnimation > 0, so a failed frame 0 returns null. The static path always uses light frame 0.
     */
    @Override
    public Bitmap getMarkerBitmap(Context context, String text, int countAnimation, String fileName, String extra, boolean mainElevated, int margin, boolean isDisable) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = null;
        if (animationStart) {
            bitmap = getAnimationBitmap(context, text, countAnimation, margin, mainElevated, isDisable);
            if (bitmap == null) {
                HWLog.i("RouteTrafficLight", "animation bitmap null ");
                if (countAnimation > 0) {
                    bitmap = lastBitmap;
                }
            } else {
                lastBitmap = bitmap;
            }
        } else {
            lastBitmap = null;
            // One digit image per character. For example a red light with text "25" gives the
            // paths for digits 2 and 5.
            int countNumber = text.length();
            String colorName = getLightColorName(light);
            String[] strArr = getCountFileNames(countNumber, colorName, text);
            // The array is empty only when text is empty. That is logged, but the bitmap is still
            // built.
            if (strArr.length == 0) {
                HWLog.i("countFile", "countFiles is empty:" + colorName + "," + text);
            }
            String lightFileName = getLightFileName(colorName, 0);
            int rotation = getRotation(turnType);
            boolean isGreenPass = false;
            // A green light under the base version is drawn as a pass image instead of digits, and
            // both builders are told so.
            if (light == 1 && baseVersion) {
                isGreenPass = true;
            }
            // The shrink builder receives neither the light file name nor the rotation, so turn
            // type and special type do not affect shrunk markers.
            if (isLightShrink == 1) {
                bitmap = markerBitmapUtil.buildShrinkBitmap(context, strArr, colorName, isGreenPass, margin, imageDirectory, lightIdx, mainElevated, isDisable);
            } else {
                bitmap = markerBitmapUtil.buildLightBitmap(colorName, imageDirectory, context, strArr, lightFileName, rotation, isGreenPass, margin, lightIdx, specialType, mainElevated, isDisable);
            }
        }
        return bitmap;
    }

    private String getLightFileName(String colorName, int num) {
        String strFile;
        if (specialType == 0) {
            if (turnType == 4) {
                if (colorName.equals("green")) {
                    strFile = imageDirectory + "traffic_light_green_turn@3x.png";
                } else {
                    strFile = imageDirectory + "traffic_light_%1$s_%2$s_turn@3x.png";
                }
            } else {
                strFile = imageDirectory + "traffic_light_%1$s_%2$s@3x.png";
            }
            return String.format(strFile, colorName, "" + num);
        }
        if (colorName.equals("green")) {
            strFile = imageDirectory + "traffic_light_green@3x.png";
        } else {
            strFile = imageDirectory + "traffic_light_animation_%1$s_%2$s@3x.png";
        }
        return String.format(strFile, colorName, "" + num);
    }

    private String[] getCountFileNames(int count, String colorName, String text) {
        // The array is sized by text length. In the green base-version case only slot 0 is filled
        // with the pass image and any further slots stay null. Both callers pass count equal to
        // text.length().
        String[] strArr = new String[text.length()];
        if ("green".equals(colorName) && baseVersion) {
            strArr[0] = imageDirectory + "traffic_light_green_pass@3x.png";
        } else {
            for (int i = 0; i < count; i++) {
                strArr[i] = String.format(imageDirectory + "traffic_light_number_%1$s_%2$s@3x.png", colorName, "" + text.charAt(i));
            }
        }
        return strArr;
    }

    /**
     * Same as the static path, except countAnimation selects the light frame. The last two flags
     * go to the builders in the same positions as mainElevated and isDisable in getMarkerBitmap.
     */
    public Bitmap getAnimationBitmap(Context context, String text, int countAnimation, int ic_margin, boolean isMainElevated, boolean isNight) {
        if (context == null) {
            return null;
        }
        int countNumber = text.length();
        int rotation = getRotation(turnType);
        String colorName = getLightColorName(light);
        String[] strArr = getCountFileNames(countNumber, colorName, text);
        String lightFileName = getLightFileName(colorName, countAnimation);
        boolean isGreenPass = false;
        if (light == 1 && baseVersion) {
            isGreenPass = true;
        }
        if (isLightShrink == 1) {
            return markerBitmapUtil.buildShrinkBitmap(context, strArr, colorName, isGreenPass, ic_margin, imageDirectory, lightIdx, isMainElevated, isNight);
        }
        return markerBitmapUtil.buildLightBitmap(colorName, imageDirectory, context, strArr, lightFileName, rotation, isGreenPass, ic_margin, lightIdx, specialType, isMainElevated, isNight);

    }


    /**
     * Only str2 is used. It is forwarded to the builder as the file whose marker size is asked
     * for.
     */
    public int[] getMarkerSize(Context context, String str, int i, String str2, int i2) {
        if (context == null) {
            return null;
        }
        return this.markerBitmapUtil.getMarkerSize(context, str2);
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setTurnType(int turnType) {
        this.turnType = turnType;
    }

    public void setBaseVersion(boolean baseVersion) {
        this.baseVersion = baseVersion;
    }


    public void setImageDirectory(String imageDirectory) {
        this.imageDirectory = imageDirectory;
    }

    public void setAnimationStart(boolean isAnimationStart) {
        this.animationStart = isAnimationStart;
    }

    /**
     * Direction 0 to 3 puts a 14dp horizontal and a 9dp vertical padding on one corner's two
     * sides: 0 right and bottom, 1 right and top, 2 left and bottom, 3 left and top. Any other
     * direction returns null.
     */
    public static Rect getLabelPadding(Context context, int direction) {
        int itemPadH = DisplayUtils.dip2px(context, 9);
        int itemPadW = DisplayUtils.dip2px(context, 14);
        Rect rect = null;
        switch (direction) {
            case 0:
                rect = new Rect(0, 0, itemPadW, itemPadH);
                break;
            case 1:
                rect = new Rect(0, itemPadH, itemPadW, 0);
                break;
            case 2:
                rect = new Rect(itemPadW, 0, 0, itemPadH);
                break;
            case 3:
                rect = new Rect(itemPadW, itemPadH, 0, 0);
                break;
        }
        return rect;
    }

    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }

    public boolean isSamePosition(LatLng latLng) {
        // latLng must be non-null, since equals is called on it. The stored position may be null,
        // which simply compares unequal.
        return latLng.equals(mLatLng) && !needRefresh;//需要重置的不算同位置
    }

    public void setIsLightShrink(int isLightShrink) {
        this.isLightShrink = isLightShrink;
    }

    public boolean isShrinkFlagSet() {
        return (isLightShrink & 1) != 0;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public int getSpecialType() {
        return specialType;
    }

    private String getLightColorName(int light) {
        String colorName;
        // UNKNOWN (0), YELLOW and any other value all map to "yellow", so those lights share the
        // yellow assets.
        if (light == RED) {
            colorName = "red";
        } else if (light == GREEN) {
            colorName = "green";
        } else {
            colorName = "yellow";
        }
        return colorName;
    }

    private int getRotation(int turnType) {
        int res;
        // NONE, ONE and FOUR draw upright. TWO rotates 270 degrees, while THREE and any other
        // value rotate 90 degrees.
        if (turnType == STATUS_ONE || turnType == STATUS_FOUR || turnType == STATUS_NONE) {
            res = 0;
        } else if (turnType == STATUS_TWO) {
            res = 270;
        } else {
            res = 90;
        }
        return res;
    }

    /**
     * Same mapping as in the block bubble renderer: 1 maps to 0, and everything else maps to 2.
     */
    private int getBubbleType(int bubbleType) {
        if (bubbleType == 1) {
            return 0;
        }
        return 2;
    }

    @Override
    public String getIconFileName(boolean night, String text) {
        return "";
    }
}
