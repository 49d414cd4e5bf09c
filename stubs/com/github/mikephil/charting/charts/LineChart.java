/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served by a registry): the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Keeps its data and draws each data set as plain straight lines over the left axis range, with the
 * axis labels, dashed grid lines, and the marker at the highlighted entry. A tap highlights the
 * nearest entry when touch is enabled. Offsets are set in dp, kept in pixels.
 */
public class LineChart extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private IMarker mMarker;
    private Highlight mHighlight;
    private boolean mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true, mPinchZoom = false;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private float mMinOffset = 15f;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    /**
     * Both axes share one transformer in this stub, so the argument makes no difference; the
     * library keeps separate transformers for the left and right axes.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) { return mTransformer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }

    public boolean isTouchEnabled() { return mTouchEnabled; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isScaleEnabled() { return mScaleEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    /**
     * The pinch-zoom, drag and scale flags are only stored in this stub and nothing reads them,
     * while the library uses them to allow zooming and dragging.
     */
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = Utils.convertDpToPixel(left); mExtraTop = Utils.convertDpToPixel(top);
        mExtraRight = Utils.convertDpToPixel(right); mExtraBottom = Utils.convertDpToPixel(bottom);
    }
    public float getExtraBottomOffset() { return mExtraBottom; }
    public void setExtraBottomOffset(float offset) { mExtraBottom = Utils.convertDpToPixel(offset); }
    public float getMinOffset() { return mMinOffset; }
    public void setMinOffset(float offset) { mMinOffset = offset; }

    public LineData getData() { return mData; }
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public IMarker getMarker() { return mMarker; }
    public void setMarker(IMarker marker) { mMarker = marker; }

    /** Fits the axes to the data and redraws. */
    public void notifyDataSetChanged() {
        float[] range = mData == null ? null : mData.getRange();
        if (range != null) {
            mXAxis.calculate(range[0], range[1]);
            mAxisLeft.calculate(range[2], range[3]);
        }
        invalidate();
    }

    /** Highlights the entry at x in the given data set; nothing is highlighted when there is none. */
    public void highlightValue(float x, int dataSetIndex) {
        mHighlight = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSets().size()) {
            LineDataSet set = mData.getDataSets().get(dataSetIndex);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == x) {
                    mHighlight = new Highlight(e.getX(), e.getY(), dataSetIndex);
                    if (mMarker != null) mMarker.refreshContent(e, mHighlight);
                    break;
                }
            }
        }
        invalidate();
    }

    private void prepare() {
        float bottomLabels = mXAxis.isEnabled() ? mXAxis.getTextSize() + mXAxis.getYOffset() : 0f;
        float leftLabels = mAxisLeft.isEnabled() ? mAxisLeft.getTextSize() * 3 : 0f;
        // the top label stands half above the content's top
        float topLabel = mAxisLeft.isEnabled() ? mAxisLeft.getTextSize() / 2 : 0f;
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.setContent(
                minOffset + mExtraLeft + leftLabels,
                Math.max(minOffset + mExtraTop, topLabel),
                getWidth() - minOffset - mExtraRight,
                getHeight() - minOffset - mExtraBottom - bottomLabels);
        mTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum,
                mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMinimum);
    }

    /**
     * Unlike the library, this stub draws no legend, no description text, no right axis, and no
     * circles or value labels at the points, although the library draws all of these by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) return;
        prepare();
        drawLeftAxis(canvas);
        mXAxis.mEntries = mXAxis.computeEntries();
        mXAxis.mEntryCount = mXAxis.mEntries.length;
        mXAxisRenderer.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            float[] pts = new float[set.getEntryCount() * 2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                pts[i * 2] = set.getEntryForIndex(i).getX();
                pts[i * 2 + 1] = set.getEntryForIndex(i).getY();
            }
            mTransformer.pointValuesToPixel(pts);
            Path path = new Path();
            path.moveTo(pts[0], pts[1]);
            for (int i = 2; i < pts.length; i += 2) path.lineTo(pts[i], pts[i + 1]);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, mPaint);
        }
        if (mHighlight != null) {
            LineDataSet set = mData.getDataSets().get(mHighlight.getDataSetIndex());
            float[] pt = {mHighlight.getX(), mHighlight.getY()};
            mTransformer.pointValuesToPixel(pt);
            if (set.isHighlightEnabled()) {
                mPaint.setColor(set.getHighLightColor());
                mPaint.setStrokeWidth(set.getHighlightLineWidth());
                canvas.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mPaint);
            }
            if (mMarker != null) mMarker.draw(canvas, pt[0], pt[1]);
        }
    }

    private void drawLeftAxis(Canvas canvas) {
        if (!mAxisLeft.isEnabled()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mAxisLeft.getTextSize());
        // as the library: a label's baseline is its value's line, lowered by 1/2.5 of the text height and the y offset
        Rect bounds = new Rect();
        mPaint.getTextBounds("A", 0, 1, bounds);
        float yOffset = bounds.height() / 2.5f + mAxisLeft.getYOffset();
        for (float value : mAxisLeft.computeEntries()) {
            float[] pt = {mXAxis.mAxisMinimum, value};
            mTransformer.pointValuesToPixel(pt);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                float[] dash = mAxisLeft.getGridDash();
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
                mPaint.setColor(mAxisLeft.getGridColor());
                mPaint.setStrokeWidth(mAxisLeft.getGridLineWidth());
                canvas.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mPaint);
                mPaint.setPathEffect(null);
                mPaint.setStyle(Paint.Style.FILL);
            }
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(value),
                    mViewPortHandler.contentLeft() - 4f, pt[1] + yOffset, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Only a lifted finger acts here: it highlights the entry of the first data set that is
     * nearest in x, and there is no drag or zoom. The library also clears the highlight when the
     * same entry is tapped again, which this stub never does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getEntryCount() == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            prepare();
            LineDataSet set = mData.getDataSets().get(0);
            int nearest = -1;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] pt = {set.getEntryForIndex(i).getX(), set.getEntryForIndex(i).getY()};
                mTransformer.pointValuesToPixel(pt);
                float d = Math.abs(pt[0] - event.getX());
                if (d < best) { best = d; nearest = i; }
            }
            if (nearest >= 0) highlightValue(set.getEntryForIndex(nearest).getX(), 0);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
