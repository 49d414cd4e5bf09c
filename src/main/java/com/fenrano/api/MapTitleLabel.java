/*
 * Draws a one-line map title onto a Canvas around centerX, trimming it with "..." to fit the width
 * less horizontalPadding. A rounded gradient badge with tag text can sit to the left of the title.
 * Callers set the paint, title, centerX, y and baselineOffset before draw. The badge appears only
 * after configureTag succeeds with a non-empty tag. Its paints and sizes are built on the first
 * such call and kept after that.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

public class MapTitleLabel {

    public static final int DEFAULT_LINES = 5;

    /**
     * Each flag is a separate bit, four bits apart (1, 16, 256, 4096, 65536, 1048576), so they
     * combine with OR without overlap.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_SIXTEEN = FLAG_ONE << 4;
    public static final int FLAG_TWO_FIFTY_SIX = FLAG_ONE << 8;
    public static final int FLAG_FOUR_K = FLAG_ONE << 12;
    public static final int FLAG_SIXTY_FIVE_K = FLAG_ONE << 16;
    public static final int FLAG_ONE_M = FLAG_ONE << 20;

    private Context mContext;

    private int height;
    private float width;
    private float x;
    private float y;
    private float centerX;
    private float baselineOffset;

    private int horizontalPadding;

    private Paint mPaint;

    private String mText;
    private String mTag;
    private float cornerRadius;
    private float tagTextDescent;
    private float tagWidth = 150f;
    private float tagHeight = 60f;
    private float tagPadding;
    private int startColor;
    private int endColor;
    private Paint tagTextPaint;
    private Paint gradientPaint;

    public MapTitleLabel(Context context, int width, int height, int horizontalPadding) {
        mContext = context;
        this.width = width;
        this.height = height;
        this.horizontalPadding = horizontalPadding;
    }

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    public String getTitle() {
        return mText;
    }

    public void setTitle(String text) {
        mText = text;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getBaselineOffset() {
        return baselineOffset;
    }

    public void setBaselineOffset(float baselineOffset) {
        this.baselineOffset = baselineOffset;
    }

    public float getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getRight() {
        return x + width;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void configureTag(String tag, int startColor, int endColor, int textColor) {
        // The tag is stored even when empty, and an empty tag makes draw skip the badge.
        this.mTag = tag;
        if (TextUtils.isEmpty(mTag)) {
            return;
        }

        // Once the paints exist, later calls only replace the tag text; the colors and sizes from
        // the first call remain.
        if (gradientPaint != null) {
            return;
        }

        // The sizes are converted from dp to pixels, e.g. the badge is 32dp by 16dp and sits 16dp
        // from the text.
        cornerRadius = DensityUtil.dip2px(mContext, 4.0F);

        tagHeight = DensityUtil.dip2px(mContext, 16.0F);
        tagWidth = DensityUtil.dip2px(mContext, 32.0F);
        tagPadding = DensityUtil.dip2px(mContext, 16.0F);

        this.startColor = startColor;
        this.endColor = endColor;

        tagTextPaint = new Paint();
        tagTextPaint.setAntiAlias(true);
        tagTextPaint.setTextAlign(Paint.Align.CENTER);
        tagTextPaint.setTextSize(DensityUtil.dip2px(mContext, 12.0F));
        tagTextPaint.setColor(textColor);
        // The descent is cached so draw can put the tag's baseline just above the badge bottom.
        tagTextDescent = tagTextPaint.getFontMetrics().descent;

        gradientPaint = new Paint();
    }

    public void draw(Canvas canvas) {
        String str = mText;
        // mPaint and mText must be set before drawing, or measuring throws.
        float strLength = mPaint.measureText(str);
        int length = str.length();

        // The text must fit within the width minus one horizontalPadding.
        float avaiableWidth = width - horizontalPadding;

        // Shorten the title with an ellipsis until it fits the available width
        do {
            // Each pass drops one more original character and re-adds "...", e.g. "Central
            // Station" becomes "Central Statio..." and then "Central Stati..." until it fits; at
            // length 0 only "..." is drawn.
            if (strLength > avaiableWidth) {
                length -= 1;
                str = str.substring(0, length) + "...";
                strLength = mPaint.measureText(str);
            }
        } while (strLength > avaiableWidth && length > 0);

        if (!TextUtils.isEmpty(this.mTag) && gradientPaint != null) {
            // The badge's right edge ends tagPadding before the text's left edge, which assumes
            // the text spans strLength/2 on each side of centerX; with centerX 500, strLength 200,
            // tagWidth 64 and padding 32, left is 304 and right is 368.
            float left = this.centerX - strLength / 2f - tagWidth-tagPadding;
            float right = left + tagWidth ;
            // The badge is centered vertically within the label height.
            float top = this.y+(this.height-tagHeight)/2f;
            float bottom = top+tagHeight;
            // A new gradient is built on each draw because the badge coordinates follow the
            // current text width.
            LinearGradient mLinearGradient = new LinearGradient(left,top,right,bottom,this.startColor,this.endColor,Shader.TileMode.REPEAT);
            gradientPaint.setShader(mLinearGradient);
            canvas.drawRoundRect(left,top,right,bottom,cornerRadius,cornerRadius,gradientPaint);
            // The tag text is centered in the badge because tagTextPaint uses center alignment.
            canvas.drawText(this.mTag,left+tagWidth/2f,bottom-tagTextDescent,tagTextPaint);
        }

        canvas.drawText(str, this.centerX, this.y + this.baselineOffset, mPaint);
    }
}
