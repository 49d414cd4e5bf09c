/*
 * Carries the text, colour, direction and background resource that BubbleBitmapLoader reads to
 * draw a bubble, and turns them into a resource-path string for the base bubble option.
 */
package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

/**
 * A text bubble's image: the text and its colour on a background drawable, with the side it points to.
 */
public class BubbleImageRequest extends BaseBubbleBitmapOpt {
    private String textContent = "";
    private int textColor = 0xFF000000;
    private int iconType;
    private int direction;
    private int backgroundResId;

    public BubbleImageRequest(long id, String loaderName) {
        super(loaderName, id);
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        // Null becomes empty, so the loader can always measure and draw the text.
        this.textContent = textContent == null ? "" : textContent;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    @Override
    public String getResourcePaths() {
        // The string changes whenever the text, colour, direction, background or night flag
        // changes, so each such combination gets its own value; iconType does not enter it.
        return super.toString() + textContent + "|" + textColor + "|" + direction + "|" + backgroundResId + "|" + isNight() + "|";
    }
}
