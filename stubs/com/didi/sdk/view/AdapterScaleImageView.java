// Stand-in for the vendor scaled image view (com.didi.sdk.view, not served by any registry): an
// ImageView whose height is its width times the scale, loading its picture by URL with Glide.
package com.didi.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class AdapterScaleImageView extends AppCompatImageView {
    private float scale;

    public AdapterScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    public void loadImage(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scale > 0) setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * scale));
    }
}
