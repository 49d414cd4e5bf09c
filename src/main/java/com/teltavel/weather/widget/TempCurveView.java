/*
 * Draws one item's slice of a temperature curve, meant to be placed side by side with its
 * neighbours. setData stores the current temperature, the optional neighbour temperatures, the
 * min/max range and the item's first/last flags, then invalidates. onDraw maps temperatures to y
 * positions with getPointY, fills the area under the line with a drawable clipped to a path, then
 * draws half-lines, a dot and a label. Each edge of the slice ends at the average of two adjacent
 * temperatures, so the lines of neighbouring views meet at their shared border.
 */
package com.teltavel.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teltavel.weather.R;

public class TempCurveView extends View {

    private int maxTemp = 40;
    private int minTemp = -10;
    /**
     * A null neighbour means there is no item on that side; no line is drawn there, and the fill
     * edge stays level with the current point.
     */
    private Integer prevTemp;
    private int currentTemp;
    private Integer nextTemp;

    private Paint linePaint, pointPaint, textPaint;
    private Path underLinePath;
    private Drawable underLineBg;
    private float paddingTop;
    /**
     * Given in raw pixels, unlike the dp-scaled values elsewhere.
     */
    private static final float PADDING_BOTTOM = 35;

    private boolean isFirstItem;
    private boolean isLastItem;

    public TempCurveView(Context context) {
        super(context);
        init();
    }

    public TempCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TempCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#22C38E"));
        linePaint.setStrokeWidth(dp2px(2));
        linePaint.setStyle(Paint.Style.STROKE);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.parseColor("#22C38E"));
        pointPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(sp2px(13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Reserves room above the highest point for its label: 10dp for the label offset, plus the
        // text height (ascent is negative, hence the subtraction), plus 2dp. At density 2 and
        // ascent -24 this gives 20+24+4=48px.
        paddingTop = dp2px(10) - fm.ascent + dp2px(2);
        underLineBg = ContextCompat.getDrawable(getContext(), R.drawable.bg_under_line);
        underLinePath = new Path();
    }

    /**
     * min and max are not checked; equal values make onDraw draw nothing, and max<min turns the
     * curve upside down.
     */
    public void setData(Integer prev, int current, Integer next, int min, int max, boolean isFirst, boolean isLast) {
        this.prevTemp = prev;
        this.currentTemp = current;
        this.nextTemp = next;
        this.minTemp = min;
        this.maxTemp = max;
        this.isFirstItem = isFirst;
        this.isLastItem = isLast;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Prevents division by zero in getPointY when the range is empty.
        if (maxTemp == minTemp) return;

        float centerX = getWidth() / 2f;
        float currentY = getPointY(currentTemp);

        drawUnderLineBg(canvas, centerX, currentY);

        // 前半段线，要从0开始画
        if (prevTemp != null) {
            // The edge sits at the midpoint temperature; with prev 20 and current 24 it is at 22,
            // which the previous view also computes for its right edge, so the two lines join.
            float startStartY = getPointY((prevTemp + currentTemp) / 2f);
            canvas.drawLine(0, startStartY, centerX, currentY, linePaint);
        }

        // 后半段线
        if (nextTemp != null) {
            float endStartY = getPointY((currentTemp + nextTemp) / 2f);
            canvas.drawLine(centerX, currentY, getWidth(), endStartY, linePaint);
        }

        canvas.drawCircle(centerX, currentY, dp2px(4), pointPaint);
        // The label baseline is 10dp above the dot; paddingTop keeps it inside the view even at
        // maxTemp.
        canvas.drawText(currentTemp + "°", centerX, currentY - dp2px(10), textPaint);
    }

    // 根据温度换算在view上的对应y值
    private float getPointY(float temp) {
        // Example with height 200, paddingTop 48, bottom 35: the available height is 117. For min
        // -10, max 40 and temp 15, ratio is 0.5, so y=200-35-58.5=106.5. maxTemp maps to y=48 and
        // minTemp to y=165.
        float availableHeight = getHeight() - paddingTop - PADDING_BOTTOM;
        float ratio = (temp - minTemp) / (maxTemp - minTemp); // 是点在坐标轴占多大比例
        return getHeight() - PADDING_BOTTOM - availableHeight * ratio;
    }

    private void drawUnderLineBg(Canvas canvas, float centerX, float currentY) {
        int width = getWidth();
        int height = getHeight();

        // A lone item that is both first and last is neither half, so its fill spans the full
        // width.
        boolean isHalfLeft = isFirstItem && !isLastItem;
        boolean isHalfRight = isLastItem && !isFirstItem;

        // 填充区起点：如果是半段，从中心开始；否则从左边开始
        float startX = isHalfLeft ? centerX : 0;

        // 填充区终点：如果是半段，到中心结束；否则到右边结束
        float endX = isHalfRight ? centerX : width;

        underLinePath.reset();

        // 左边界线
        if (!isHalfLeft) {
            if (prevTemp != null) {
                float prevY = getPointY((prevTemp + currentTemp) / 2f);
                underLinePath.moveTo(0, prevY); // 左边线的起点
            } else {
                underLinePath.moveTo(0, currentY);
            }
            underLinePath.lineTo(centerX, currentY); // 到中心点
        } else {
            // A half-left fill begins at the centre point, with no left slope.
            underLinePath.moveTo(centerX, currentY);
        }

        // 右边界线
        if (!isHalfRight) {
            if (nextTemp != null) {
                float nextY = getPointY((currentTemp + nextTemp) / 2f);
                underLinePath.lineTo(width, nextY); // 右边线的终点
            } else {
                underLinePath.lineTo(width, currentY);
            }
        }

        // 补闭合（直接去底部）
        underLinePath.lineTo(endX, height);  // 右下角或中心下方
        underLinePath.lineTo(startX, height); // 左下角或中心下方
        underLinePath.close();

        // The drawable covers the whole view and the clip cuts it down to the area under the line;
        // restore lifts the clip so that the line, dot and text drawn afterwards are not cut.
        underLineBg.setBounds(0, 0, width, height);
        canvas.save();
        canvas.clipPath(underLinePath); //裁剪成非规则性path
        underLineBg.draw(canvas);
        canvas.restore();
    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private float sp2px(float sp) {
        // scaledDensity also includes the user's font-size setting, so the text grows with it.
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }
}
