package com.didi.map.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.didi.hawaii.utils.DisplayUtils;

/**
 * Clips the image to a rounded rectangle. The default radius is 4dp.
 */
public class RoundImageView extends AppCompatImageView {
    private float radius = DisplayUtils.dip2px(getContext(), 4f);
    private Path clipPath = null;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // rebuild the clip path with the new size on the next draw
        clipPath = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is built from the measured size at a draw, and rebuilt after a size change
        // or when `updateRadius` clears it.
        if (clipPath == null) {
            clipPath = new Path();
            clipPath.addRoundRect(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight(),
                    radius, radius, Path.Direction.CW);
        }
        canvas.clipPath(clipPath);
        super.onDraw(canvas);

    }

    public void setRadius(float radius) {
        updateRadius(radius, true);
    }

    /**
     * With refresh false, the new radius only appears when something else triggers a redraw.
     */
    public void updateRadius(float radius, boolean refresh) {
        this.radius = radius;
        // rebuild the clip path with the new radius on the next draw
        clipPath = null;
        if (refresh) {
            invalidate();
        }
    }
}
