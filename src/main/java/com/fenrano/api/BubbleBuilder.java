/*
 * Collects a bubble's size, padding, margin, line length, anchor and image ids through chained
 * setters. build() then turns one rotation into a BubbleSpec: the line end point, the label
 * anchor, and the overlay anchor and offset as fractions of the bubble size. BubbleFactory sets
 * the rotation and calls build() once per candidate angle on the same builder. Each call creates
 * new spec objects, so earlier results stay untouched.
 */
package com.fenrano.api;

import android.graphics.Rect;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class BubbleBuilder {
    // 气泡背景结构信息.
    int width;
    int height;
    /**
     * setPadding and setMargin keep the passed Rect itself rather than a copy, so later changes to
     * that Rect show up in the next build().
     */
    private Rect padding = new Rect();
    private Rect margin = new Rect();

    private String anchorImage;
    private String lineImage;

    // 旋转角度.
    private int rotation;
    private int offsetDistance;
    private float anchorX;
    private float anchorY;
    // overlay
    private BaseBubbleBitmapOpt resource;


    public BubbleBuilder setResource(BaseBubbleBitmapOpt resourcePaths) {
        this.resource = resourcePaths;
        return this;
    }

    public BubbleBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BubbleBuilder setPadding(Rect padding) {
        this.padding = padding;
        return this;
    }

    public BubbleBuilder setMargin(Rect margin) {
        this.margin = margin;
        return this;
    }

    public BubbleBuilder setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public BubbleBuilder setOffsetDistance(int offsetDistance) {
        this.offsetDistance = offsetDistance;
        return this;
    }

    public BubbleBuilder setLineImage(String image) {
        this.lineImage = image;
        return this;
    }

    public BubbleBuilder setAnchorImage(String image) {
        this.anchorImage = image;
        return this;
    }

    public BubbleBuilder setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        return this;
    }

    // 根据气泡背景结构构造气泡..
    public BubbleSpec build() {
        BubbleSpec bubbleSpec = new BubbleSpec();
        float labelOffsetX, labelOffsetY;
        BubbleSpec.LabelInfo label = new BubbleSpec.LabelInfo();
        label.anchorX = anchorX;
        label.anchorY = anchorY;
        label.text = anchorImage;
        bubbleSpec.label = label;
        // 设置标注位置, 方向, 距离 .
        BubbleSpec.PositionInfo position = new BubbleSpec.PositionInfo();
        position.text = lineImage;
        // Rotation 0 puts the line end at (0, -offsetDistance) and centers the label inside the
        // horizontal padding. For example, width 100, height 60, padding 6/6/6/12
        // (left/top/right/bottom), bottom margin 12 and offset 64 give a labelOffset of (-50,
        // -100).
        if (rotation == 0) { // 线段在 气泡下方, 宽度方向居中, 高度方向底部对齐.
            position.x = 0;
            position.y = -offsetDistance;
            // This is integer division, so an odd inner width drops the half pixel: (101 - 12) / 2
            // = 44.
            labelOffsetX = position.x - (width - padding.left - padding.right) / 2 - padding.left;
            labelOffsetY = position.y - (height - padding.bottom - margin.bottom);
        } else if (rotation == 180) { // 线段在 气泡上方, 宽度方向居中, 高度方向顶部对齐.
            position.x = 0;
            position.y = offsetDistance;
            labelOffsetX = position.x - (width - padding.left - padding.right) / 2 - padding.left;
            labelOffsetY = position.y - (padding.top + margin.top);
        } else if (rotation < 180) { // 线段在 气泡左边, 高度居中, 宽度方向左对齐.
            position.x = offsetDistance;
            // At 90 the tangent is huge, so y is 0. At 45 the tangent is about 1, so y is -offset.
            // The int cast truncates toward zero.
            position.y = -(int) (position.x / Math.tan(Math.toRadians(rotation)));
            labelOffsetX = position.x - padding.left - margin.left;
            labelOffsetY = position.y - (height - padding.top - padding.bottom) / 2 - padding.top;
        } else if (rotation > 180) { // 线段在 气泡右边, 高度居中, 宽度方向右对齐.
            position.x = -offsetDistance;
            // With x negated, 315 (tangent -1) also gives y = -offset, and 270 gives 0.
            position.y = -(int) (position.x / Math.tan(Math.toRadians(rotation)));
            labelOffsetX = position.x - (width - padding.right - margin.right);
            labelOffsetY = position.y - (height - padding.top - padding.bottom) / 2 - padding.top;
        } else {
            labelOffsetX = 0;
            labelOffsetY = 0;
        }
        bubbleSpec.position = position;
        // 设置 overlay 的锚点, 偏移量 .
        BubbleSpec.OverlayInfo overlay = new BubbleSpec.OverlayInfo();
        // labelOffsetX is a float, so these divide in floating point. The rotation 0 example gives
        // an anchor of (0.5, 1.667) and an offset of (0.5, 0.6). A width or height of 0 yields
        // infinite or NaN values.
        overlay.anchorX = -labelOffsetX / width;
        overlay.anchorY = -labelOffsetY / height;
        overlay.offsetX = (position.x - labelOffsetX) / (float) width;
        overlay.offsetY = (position.y - labelOffsetY) / (float) height;
        overlay.resource = resource;
        bubbleSpec.overlay = overlay;
        return bubbleSpec;
    }

}
