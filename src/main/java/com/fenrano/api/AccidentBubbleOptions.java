/*
 * Holds what the accident bubble loader draws: the label array, text size and color, an optional
 * image URL and the name of the nine-patch background asset. The loader reads all of this back
 * through the getters. The path constants name day and night background assets for four
 * placements.
 */
package com.fenrano.api;

import android.graphics.Color;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class AccidentBubbleOptions extends BaseBubbleBitmapOpt {

    public static final String LEFT_DAY_PATH = "map/accident_bubble_left_3x.9.png";
    public static final String RIGHT_DAY_PATH = "map/accident_bubble_right_3x.9.png";
    public static final String LEFT_BOTTOM_DAY_PATH = "map/accident_bubble_left_bottom_3x.9.png";
    public static final String RIGHT_BOTTOM_DAY_PATH = "map/accident_bubble_right_bottom_3x.9.png";

    public static final String LEFT_NIGHT_PATH = "map/new_accident_bubble_night_left_3x.9.png";
    public static final String RIGHT_NIGHT_PATH = "map/new_accident_bubble_night_right_3x.9.png";
    public static final String LEFT_BOTTOM_NIGHT_PATH = "map/new_accident_bubble_night_left_bottom_3x.9.png";
    public static final String RIGHT_BOTTOM_NIGHT_PATH = "map/new_accident_bubble_night_right_bottom_3x.9.png";

    /**
     * The loader reads this as dip; the class has no setter for it, so bubbles built from these
     * options use 18 dp.
     */
    private int textSize = 18;
    private int textColor = Color.parseColor("#F2514B");
    private int borderColor = Color.parseColor("#D5DDE2");

    /**
     * Empty by default, which the loader treats as no image.
     */
    private String imgUrl = "";
    /**
     * Null until set; the loader builds nothing unless this holds at least two entries.
     */
    private String[] labels;
    private String fileName = "";

    public AccidentBubbleOptions(String uniqueKey) {
        super(uniqueKey);
    }

    public AccidentBubbleOptions(String uniqueKey, long id) {
        super(uniqueKey, id);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String getResourcePaths() {
        // Key for this bubble's bitmap: the base toString followed by this object's hash code. The
        // label, color and file fields are not read here.
        return super.toString() + hashCode() + "|";
    }

    public String[] getLabels() {
        return labels;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setLabels(String[] labels) {
        // Stores the caller's array itself, so later edits to it change what the next build draws.
        this.labels = labels;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Background asset paths for a multi-bubble, in day and night styles.
     */
    public static class MultiBubblePaths {
        // multi bubble
        public static final String DAY_IMAGE_PATH = "dynamic/multi_bubble_day_3x.9.png";
        public static final String NIGHT_IMAGE_PATH = "dynamic/multi_bubble_night_3x.9.png";
    }
}
