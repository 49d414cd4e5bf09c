/*
 * Builds the list of candidate overlay rects for a bubble. It makes one BubbleBuilder per target,
 * all sharing the same padding, margin and line length. Then, for each angle in a fixed table, it
 * picks a builder by angle, builds its BubbleSpec and wraps it in a Bubble.OverlayRect carrying
 * the given id. The dp-based metrics are set only in getInstance; an instance made with new keeps
 * zero padding and margin and a 50 px line.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.mapbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助类, 按候选角度为气泡生成 OverlayRect 列表.
 */
public class BubbleFactory {
    public static final int DEFAULT_ANGLE = 45;
    public static final double TAN_45 = Math.tan(Math.toRadians(45.0));

    /**
     * These are the rounded angles whose tangents are 1/3, 2/3 and 1/2: 18, 34 and 27 degrees.
     */
    public static final int ANGLE_ONE_THIRD = (int) Math.round(Math.toDegrees(Math.atan(TAN_45 / 3)));
    public static final int ANGLE_TWO_THIRDS = (int) Math.round(Math.toDegrees(Math.atan(TAN_45 * 2 / 3)));
    public static final int ANGLE_HALF = (int) Math.round(Math.toDegrees(Math.atan(TAN_45 / 2)));

    public static int accentColor = Color.rgb(0xE8, 0x54, 0x3F);
    public static int defaultColor = Color.WHITE;
    public static int grayColor = Color.rgb(0x5D, 0x6A, 0x7D);

    /**
     * Resolves to 90, 270, 72, 56, 45, 288, 304, 315. It holds neither 0 nor 180, so only the left
     * and right builders are used and the top and bottom builders may be null.
     */
    private static final int[] ANGLES_TWO = new int[]{
            90,
            270,
            90 - ANGLE_ONE_THIRD,
            90 - ANGLE_TWO_THIRDS,
            45,
            ANGLE_ONE_THIRD + 270,
            ANGLE_TWO_THIRDS + 270,
            315,
    };
    /**
     * The same as ANGLES_TWO plus 0, so it also needs a top builder. It still has no 180.
     */
    private static final int[] ANGLES_THREE = new int[]{
            90,
            270,
            0,
            90 - ANGLE_ONE_THIRD,
            90 - ANGLE_TWO_THIRDS,
            45,
            ANGLE_ONE_THIRD + 270,
            ANGLE_TWO_THIRDS + 270,
            315,
    };
    /// 对称点, 气泡位于细线的另一侧
    public static final int[] ANGLES_FLIPPED = new int[]{
            270,
            90,
            ANGLE_ONE_THIRD + 270,
            ANGLE_TWO_THIRDS + 270,
            315,
            90 - ANGLE_ONE_THIRD,
            90 - ANGLE_TWO_THIRDS,
            45,
    };

    /**
     * Resolves to 90, 270, 63, 45, 297, 315, 117, 135, 243, 225. Under buildOverlays' rule, 117
     * and 135 go to the right builder and 243 and 225 to the left one.
     */
    public static final int[] ANGLES_WIDE = new int[]{
            90,
            270,
            90 - ANGLE_HALF,
            45,
            ANGLE_HALF + 270,
            315,
            ANGLE_HALF + 90,
            135,
            270 - ANGLE_HALF,
            225,
    };
    /// 反向对称点, 气泡位于细线的另一侧
    public static final int[] ANGLES_WIDE_FLIPPED = new int[]{
            270,
            90,
            ANGLE_HALF + 270,
            315,
            90 - ANGLE_HALF,
            45,
            270 - ANGLE_HALF,
            225,
            ANGLE_HALF + 90,
            135,
    };
    private static BubbleFactory instance;

    private final Rect padding = new Rect();
    private final Rect margin = new Rect();

    private float strokeWidth = 12;
    private int offsetDistance = 50; // 背景到锚点的线条的长度.

    public static BubbleFactory getInstance(Context context) {
        if (instance == null) {
            instance = new BubbleFactory();
            instance.padding.left = DisplayUtils.dip2px(context, 1.5f * 2);
            instance.padding.top = DisplayUtils.dip2px(context, 1.5f * 2);
            instance.padding.right = DisplayUtils.dip2px(context, 1.5f * 2);
            instance.padding.bottom = DisplayUtils.dip2px(context, 3.0f * 2);

            instance.margin.left = DisplayUtils.dip2px(context, 3.0f * 2);
            instance.margin.top = DisplayUtils.dip2px(context, 3.0f * 2);
            instance.margin.right = DisplayUtils.dip2px(context, 3.0f * 2);
            instance.margin.bottom = DisplayUtils.dip2px(context, 3.0f * 2);

            instance.strokeWidth = DisplayUtils.dip2px(context, 2.0f);
            instance.offsetDistance = DisplayUtils.dip2px(context, 32.0f);
        }
        return instance;
    }


    /**
     * The left target serves angles above 180, and the right target serves angles below 180.
     */
    public List<Bubble.OverlayRect> createTwoPointOverlays(long overlayId, OverlayTarget left, OverlayTarget right) {
        BubbleBuilder start = createBuilder(left);
        BubbleBuilder end = createBuilder(right);
        return buildTwoPointOverlays(overlayId, start, end);
    }

    public List<Bubble.OverlayRect> buildTwoPointOverlays(long overlayId, BubbleBuilder start, BubbleBuilder end) {
        return buildOverlays(overlayId, ANGLES_TWO, start, end, null, null);
    }

    /**
     * The right target's builder serves both the angles below 180 and angle 0, rotated in turn.
     */
    public List<Bubble.OverlayRect> createMirroredOverlays(long overlayId, OverlayTarget left, OverlayTarget right) {
        BubbleBuilder start = createBuilder(left);
        BubbleBuilder end = createBuilder(right);
        return buildThreePointOverlays(overlayId, start, end, end);
    }

    /**
     * The mid target serves angle 0.
     */
    public List<Bubble.OverlayRect> createThreePointOverlays(long overlayId, OverlayTarget left, OverlayTarget right, OverlayTarget mid) {
        BubbleBuilder start = createBuilder(left);
        BubbleBuilder end = createBuilder(right);
        BubbleBuilder halfway = createBuilder(mid);
        return buildThreePointOverlays(overlayId, start, end, halfway);
    }

    // 角度 0 用 top, 180 用 bottom, 小于 180 用 right, 其余用 left.
    public List<Bubble.OverlayRect> buildOverlays(long overlayId, int[] angles, BubbleBuilder left, BubbleBuilder right, BubbleBuilder top, BubbleBuilder bottom) {
        // Gives one rect per table entry, in table order. If a null builder is picked for an
        // angle, setRotation throws a NullPointerException.
        List<Bubble.OverlayRect> rects = new ArrayList<>(angles.length);
        for (int angle : angles) {
            BubbleBuilder b;
            if (angle == 0) {
                b = top;
            } else if (angle == 180) {
                b = bottom;
            } else if (angle < 180) {
                b = right;
            } else {
                b = left;
            }
            // setRotation changes the shared builder, but build() reads the rotation at once, so
            // one builder can serve several angles in a row.
            BubbleSpec info = b.setRotation(angle).build();
            Bubble.OverlayRect rect = new Bubble.OverlayRect(overlayId);
            // Each rect keeps the whole spec in noting and copies the overlay anchor and resource
            // onto its own fields. Its size is the builder's raw width and height.
            rect.isV2 = true;
            rect.noting = info;
            rect.anchorX = info.overlay.anchorX;
            rect.anchorY = info.overlay.anchorY;
            rect.resourcePaths = info.overlay.resource;

            rect.width = b.width;
            rect.height = b.height;
            rects.add(rect);
        }
        return rects;
    }

    public BubbleBuilder createBuilder(OverlayTarget target) {
        return createBaseBuilder(target)
                .setAnchorImage(String.valueOf(R.drawable.bubble_common_anchor))
                .setLineImage(String.valueOf(R.drawable.bubble_common_line));
    }

    private BubbleBuilder createBaseBuilder(OverlayTarget target) {
        // Every builder gets the factory's own padding and margin Rect objects, so all builders
        // share those two rects. The anchor is always the center (0.5, 0.5).
        return new BubbleBuilder()
                .setAnchor(0.5f, 0.5f)
                .setOffsetDistance(offsetDistance)
                .setMargin(margin)
                .setPadding(padding)
                .setSize(target.width, target.height)
                .setResource(target.imageRequest);
    }

    /**
     * At night the line image switches to the white line, while the anchor image stays the common
     * one.
     */
    public BubbleBuilder createLightBuilder(OverlayTarget target, boolean night) {
        return createBaseBuilder(target)
                .setAnchorImage(String.valueOf(R.drawable.bubble_common_anchor))
                .setLineImage(night ? String.valueOf(R.drawable.bubble_white_line) : String.valueOf(R.drawable.bubble_common_line));
    }

    /**
     * Uses the gray anchor and, by day, the gray line. At night it uses the same white line as the
     * light builder.
     */
    public BubbleBuilder createGrayBuilder(OverlayTarget target, boolean night) {
        return createBaseBuilder(target)
                .setAnchorImage(String.valueOf(R.drawable.bubble_gray_anchor))
                .setLineImage(night ? String.valueOf(R.drawable.bubble_white_line) : String.valueOf(R.drawable.bubble_gray_line));
    }

    public List<Bubble.OverlayRect> buildThreePointOverlays(long overlayId, BubbleBuilder start, BubbleBuilder end, BubbleBuilder halfway) {
        return buildOverlays(overlayId, ANGLES_THREE, start, end, halfway, null);
    }

    public static class OverlayTarget {
        public int width;
        public int height;
        public BaseBubbleBitmapOpt imageRequest;
    }
}
