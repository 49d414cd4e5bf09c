/*
 * Renders an accident bubble on the map as a bitmap. loadBitmap finds the options for the
 * requested direction. When those are AccidentBubbleOptions, buildBubbleBitmap builds a view tree
 * and flattens it with BitmapUtil.convertViewToBitmap. The tree holds two bold labels, an optional
 * rounded image to their left and a nine-patch background. Background drawables are cached by the
 * base loader under KEY plus the asset name, so later bubbles with the same asset reuse the cached
 * drawable. The white outline paint is shared by every rounded image this loader draws.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.Bubble;

public class AccidentBubbleLoader extends BaseBubbleBitmapLoader {

    /**
     * Prefix for background cache keys; with one shared prefix, different asset names always give
     * different keys.
     */
    public static final String KEY = "AccidentBitmap";

    /**
     * The constructor replaces this 2.0 default with 1.5 dp converted to pixels before anything is
     * drawn.
     */
    private float strokeWidth = 2.0f;
    /**
     * Outline paint shared by all rounded image views; the constructor sets it up once as a white
     * anti-aliased stroke, so changing it affects every later bubble.
     */
    private Paint paint = new Paint();
    public int arrowSize = 0;

    public AccidentBubbleLoader(Context context) {
        super(context);
        strokeWidth = DisplayUtils.dip2px(context, 1.5f);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        arrowSize = DisplayUtils.dip2px(context,20);
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int direct) {
        // The bubble keeps one overlay rect per direction; with no rect for this direction there
        // is nothing to draw, so null is returned.
        Bubble.OverlayRect rect = bubble.getOverlayRect(direct);
        if (rect == null) {
            return null;
        }

        BaseBubbleBitmapOpt options = rect.resourcePaths;
        // Option types other than AccidentBubbleOptions return null here; accident options are
        // built with a null callback for the image load.
        if (!(options instanceof AccidentBubbleOptions)) {
            return null;
        }
        return buildBubbleBitmap((AccidentBubbleOptions) options, direct,null);
    }



    /**
     * Returns null unless the options carry at least two labels; only the first two are shown, one
     * above the other. Text size is taken as dip, so the default of 18 gives 18 dp text. If an
     * image URL is set and BitmapUtil returns a bitmap for it, the image goes to index 0, left of
     * the labels; the callback is handed to that load.
     */
    public Bitmap buildBubbleBitmap(AccidentBubbleOptions bubbleOptions, int direct, AsyncNetUtils.Callback callback) {
        String[] bubbleLabels = bubbleOptions.getLabels();
        int textSizeLevel = bubbleOptions.getTextSize();
        int textColor = bubbleOptions.getTextColor();
        int borderColor = bubbleOptions.getBorderColor();

        if (bubbleLabels == null || bubbleLabels.length < 2) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lpLinear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(lpLinear);
        // Margins in pixels, in left, top, right, bottom order: 6.5 dp sideways and 4 dp
        // vertically around the labels column; the image reuses the left, top and bottom values.
        int[] padding = new int[]{
                DisplayUtils.dip2px(context, 6.5f), DisplayUtils.dip2px(context, 4f),
                DisplayUtils.dip2px(context, 6.5f), DisplayUtils.dip2px(context, 4f)
        };
        LinearLayout labelsLayout = new LinearLayout(context);
        labelsLayout.setOrientation(LinearLayout.VERTICAL);
        labelsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams lpLabels = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpLabels.setMargins(padding[0], padding[1], padding[2],padding[3]);
        linearLayout.addView(labelsLayout, lpLabels);

        final String labelText1 = bubbleLabels[0];
        TextView labelView = new TextView(context);
        labelView.setText(labelText1);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeLevel);
        labelView.setGravity(Gravity.CENTER);
        labelView.setSingleLine();
        labelView.setTextColor(textColor);
        labelView.setHorizontallyScrolling(false);
        // Fake bold thickens the glyphs through the paint instead of switching to a bold typeface.
        labelView.getPaint().setFakeBoldText(true);
        ViewGroup.LayoutParams lpLabel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelsLayout.addView(labelView, lpLabel);

        final String labelText2 = bubbleLabels[1];
        TextView labelView2 = new TextView(context);
        labelView2.setText(labelText2);
        labelView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeLevel);
        labelView2.setGravity(Gravity.CENTER);
        labelView2.setSingleLine();
        labelView2.setTextColor(textColor);
        labelView2.setHorizontallyScrolling(false);
        labelView2.getPaint().setFakeBoldText(true);
        ViewGroup.LayoutParams lpLabel2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelsLayout.addView(labelView2, lpLabel2);

        if (!TextUtils.isEmpty(bubbleOptions.getImgUrl())) {
            Bitmap imgBitmap = BitmapUtil.loadBitmapFromUrl(bubbleOptions.getImgUrl(), callback);
            if (imgBitmap != null) {
                // Clips the image to a rounded rectangle with a 4 dp radius, then strokes the same
                // outline with the loader's white paint, so the border lies on the clipped edge.
                ImageView imageView = new AppCompatImageView(context){

                    float cornerRadius = DisplayUtils.dip2px(getContext(), 4f);
                    //路径剪裁类
                    Path clipPath=null;
                    @Override
                    protected void onDraw(Canvas canvas) {
                        //初始化剪裁路径
                        if(clipPath==null){
                            // Built on the first draw from the measured size and reused after
                            // that; for the 40 dp square set below, this is a rounded square of
                            // that size.
                            clipPath=new Path();
                            clipPath.addRoundRect(0,0,getMeasuredWidth(),getMeasuredHeight(),
                                    cornerRadius,cornerRadius,
                                    Path.Direction.CW);
                        }
                        //剪裁canvas
                        canvas.clipPath(clipPath);
                        //内容绘制
                        super.onDraw(canvas);
                        //通过画笔绘制外边框包括自己的形状的框
                        if(canvas!=null){
                            canvas.drawPath(clipPath,paint);
                        }
                    }
                };
                // CENTER_CROP fills the 40 dp square and cuts off the longer side of a non-square
                // image.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(imgBitmap);

                LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(DisplayUtils.dip2px(context, 40f),
                        DisplayUtils.dip2px(context, 40f));
                // The right margin is zero because the labels column's own 6.5 dp left margin
                // already separates the two.
                lpImg.setMargins(padding[0], padding[1], 0, padding[3]);
                linearLayout.addView(imageView, 0, lpImg);
            }
        }

        Drawable bgDrawable = loadBackgroundDrawable(context, bubbleOptions.getFileName());

        // A null drawable, from a missing or failing asset, leaves the bubble without a background
        // instead of failing the build.
        linearLayout.setBackgroundDrawable(bgDrawable);
        return BitmapUtil.convertViewToBitmap(linearLayout);
    }

    /**
     * 加载气泡背景Drawable
     */
    public Drawable loadBackgroundDrawable(Context context, String fileName) {
        Drawable drawable = null;
        try {
            // A cache hit returns the same drawable instance that earlier bubbles received.
            drawable = getCacheDrawable(AccidentBubbleLoader.KEY + fileName);
            if (drawable != null) {
                return drawable;
            }
            Bitmap bitmap = BitmapUtil.getBitmapFromAsset(context, fileName);
            if (bitmap != null) {
                // The asset is marked as 480 dpi and then targeted at the device density, so it
                // scales by device dpi / 480. On a 320 dpi screen it draws at two thirds of its
                // pixel size.
                bitmap.setDensity(480);
                NinePatchDrawable view = BitmapUtil.getNinePathDrawableFromBitmap(context, bitmap);
                view.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
                putCacheDrawable(AccidentBubbleLoader.KEY + fileName, view);
                drawable = view;
            }
        } catch (Exception ex) {
            // Any failure, such as an unreadable asset or one that cannot become a nine-patch, is
            // logged and returns null. Nothing is cached in that case, so the next call tries
            // again.
            ex.printStackTrace();
        }
        return drawable;
    }

}
