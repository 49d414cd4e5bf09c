/*
 * Holds the result of one BubbleBuilder.build(): the line end point and image, the label anchor
 * and image, and the overlay placement with its resource.
 */
package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class BubbleSpec {
    public LabelInfo label;
    public PositionInfo position;
    public OverlayInfo overlay;

    /**
     * 细线的位置信息.
     */
    public static class PositionInfo {
        /**
         * 线段端点坐标
         */
        public int x, y;
        /**
         * 线段素材的资源 ID
         */
        public String text;
    }

    /**
     * 锚点素材信息.
     */
    public static class LabelInfo {
        /**
         * 锚点相对于自身的比例
         */
        public float anchorX, anchorY;
        /**
         * 锚点素材的资源 ID
         */
        public String text;
    }

    /**
     * 覆盖物信息.
     */
    public static class OverlayInfo {
        /**
         * Both pairs are fractions of the bubble width and height, so 0.5 means half the width or
         * height.
         */
        public float anchorX, anchorY;
        public float offsetX, offsetY;
        /**
         * 资源路径.
         */
        public BaseBubbleBitmapOpt resource;
    }
}
