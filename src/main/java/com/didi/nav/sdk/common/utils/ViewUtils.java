/*
 * Converts between dp and pixels using the display density, and updates a view's padding, margins
 * or size so that each side can either keep its current value or take a new one given in px or dp.
 * The three update methods share one pattern: read the current values, resolve each argument
 * against KEEP_OLD and the unit flag, then write back only when a value changed, which avoids a
 * needless layout request.
 */
package com.didi.nav.sdk.common.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Sentinel meaning "leave this side as it is". Its value of -3 does not clash with
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2), which updateViewSize passes through unchanged.
     */
    public static final int KEEP_OLD = -3;

    /**
     * Adding 0.5 before the int cast rounds non-negative results to nearest. At density 2.75, 10dp
     * gives 27.5 + 0.5 = 28px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Truncates instead of rounding, so a round trip can drift. At density 2.75, 28px gives 10.18
     * and becomes 10dp, while 27px gives 9.8 and becomes 9dp.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    /**
     * @param isPxValue true 使用px, false 使用dip
     * @param left      -3 表示保持不变
     */
    public static void updatePadding(View view, boolean isPxValue, int left, int top, int right, int bottom) {

        // A null view or null context returns without changing anything.
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        if (context == null) {
            return;
        }

        int oleft = view.getPaddingLeft();
        int otop = view.getPaddingTop();
        int oright = view.getPaddingRight();
        int obottom = view.getPaddingBottom();

        // Each side is resolved the same way. KEEP_OLD takes the current padding; any other value
        // is converted from dp unless isPxValue is set. A padding of exactly -3 therefore cannot
        // be applied through this method.
        if (left == KEEP_OLD) {
            left = oleft;
        } else if (!isPxValue) {
            left = ViewUtils.dp2px(context, left);
        }

        if (top == KEEP_OLD) {
            top = otop;
        } else if (!isPxValue) {
            top = ViewUtils.dp2px(context, top);
        }

        if (right == KEEP_OLD) {
            right = oright;
        } else if (!isPxValue) {
            right = ViewUtils.dp2px(context, right);
        }

        if (bottom == KEEP_OLD) {
            bottom = obottom;
        } else if (!isPxValue) {
            bottom = ViewUtils.dp2px(context, bottom);
        }

        // The comparison is made in pixels after conversion, so passing the current values, or
        // KEEP_OLD for every side, leaves the view untouched.
        if (oleft != left || otop != top || oright != right || obottom != bottom) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * @param isPxValue true 使用px, false 使用dip
     * @param left      -3 表示保持不变
     */
    public static void updateMargin(View view, boolean isPxValue, int left, int top, int right, int bottom) {

        if (view == null) {
            return;
        }

        Context context = view.getContext();

        if (context == null) {
            return;
        }

        // The layout params must be non-null MarginLayoutParams, or this line throws. Call it only
        // once the view has params that support margins.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        int oleft = lp.leftMargin;
        int otop = lp.topMargin;
        int oright = lp.rightMargin;
        int obottom = lp.bottomMargin;

        if (left == KEEP_OLD) {
            left = oleft;
        } else if (!isPxValue) {
            left = ViewUtils.dp2px(context, left);
        }

        if (top == KEEP_OLD) {
            top = otop;
        } else if (!isPxValue) {
            top = ViewUtils.dp2px(context, top);
        }

        if (right == KEEP_OLD) {
            right = oright;
        } else if (!isPxValue) {
            right = ViewUtils.dp2px(context, right);
        }

        if (bottom == KEEP_OLD) {
            bottom = obottom;
        } else if (!isPxValue) {
            bottom = ViewUtils.dp2px(context, bottom);
        }

        if (oleft != left || otop != top || oright != right || obottom != bottom) {
            // lp is mutated in place, so setLayoutParams is what makes the view request a layout
            // with the new margins.
            lp.setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    /**
     * 更新宽高
     *
     * @param width 负值按原值使用, KEEP_OLD: 保持不变
     */
    public static void updateViewSize(View view, boolean isPxValue, int width, int height) {

        if (view == null) {
            return;
        }

        Context context = view.getContext();

        if (context == null) {
            return;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();

        int ow = lp.width;
        int oh = lp.height;

        if (width == KEEP_OLD) {
            lp.width = ow;
        } else {
            // Only non-negative values are converted from dp. Negative values such as MATCH_PARENT
            // or WRAP_CONTENT are stored as given, even when isPxValue is false.
            lp.width = (width >= 0 && !isPxValue) ? ViewUtils.dp2px(context, width) : width;
        }

        if (height == KEEP_OLD) {
            lp.height = oh;
        } else {
            lp.height = (height >= 0 && !isPxValue) ? ViewUtils.dp2px(context, height) : height;
        }

        if (lp.width != ow || lp.height != oh) {
            view.setLayoutParams(lp);
        }
    }

    /**
     * int[0] -> " "的宽度
     * int[1] -> 分的宽度
     * int[2] -> 5的宽度
     */
    public static int[] measureSingleTextWidth(Context context, float editTextSizeDp) {

        // Slot 1 is measured at the requested dp size converted to px. Slot 2 is measured after
        // fake bold is switched on, so it reflects the bolder rendering. All widths are truncated
        // to int.
        int[] sigleTextWidth = new int[3];

        Paint paint = new Paint();

        sigleTextWidth[0] = (int) paint.measureText(" ");
        paint.setTextSize(ViewUtils.dp2px(context, editTextSizeDp));
        sigleTextWidth[1] = (int) paint.measureText("分");
        paint.setFakeBoldText(true);
        sigleTextWidth[2] = (int) paint.measureText("5");

        return sigleTextWidth;
    }
}
