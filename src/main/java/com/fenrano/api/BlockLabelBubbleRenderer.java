/*
 * Builds label bubble views and turns them into bitmaps or measured sizes for the map's label
 * markers. measureBubble and createBubbleBitmap first write text size, text colors and paddings
 * into the MarkerInfo they receive, then pass it to buildRootLayout. buildRootLayout splits the
 * text as distance_time[_extra] and stacks an optional event row above a distance/time row. Type
 * 5, and any event type whose thumbnail loads, build a thumbnail layout instead. The name methods
 * pick the nine-patch backgrounds that the built views draw behind their content.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.alpha.maps.internal.ILableBubble;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.mapbase.R;
import com.didi.map.widget.RoundImageView;

public class BlockLabelBubbleRenderer implements BubbleRenderer {
    /**
     * Passed to createTextView, which applies it in dip units, so every label here is 14dp.
     */
    public static final int TEXT_SIZE = 14;
    private static final String BUBBLE_BG = "map/new_new_left_bottom_block_bubble_3x.9.png";
    private static final String BUBBLE_BG_NIGHT = "map/new_new_left_bottom_block_bubble_night_3x.9.png";
    private static final String BUBBLE_DOUBLE_LINE_BG = "map/new_new_left_bottom_block_bubble_double_line_3x.9.png";
    private static final String BUBBLE_DOUBLE_LINE_BG_NIGHT = "map/new_new_left_bottom_block_bubble_double_line_night_3x.9.png";
    /**
     * The two secondary names hold the same asset paths as the plain and night single-line
     * backgrounds.
     */
    private static final String BUBBLE_BG_SECONDARY = "map/new_new_left_bottom_block_bubble_3x.9.png";
    private static final String BUBBLE_BG_NIGHT_SECONDARY = "map/new_new_left_bottom_block_bubble_night_3x.9.png";

    /**
     * Types 0 and 5 get the single-line background. Every other type gets the taller double-line
     * one. night picks the night variant.
     */
    @Override
    public String getBubbleFileName(boolean night, String text, int index, int labelType) {
        if (labelType == 0) {
            return !night ? BUBBLE_BG : BUBBLE_BG_NIGHT;
        }
        if (labelType == 5) {
            return !night ? BUBBLE_BG : BUBBLE_BG_NIGHT;
        }
        return !night ? BUBBLE_DOUBLE_LINE_BG : BUBBLE_DOUBLE_LINE_BG_NIGHT;
    }

    @Override
    public String getIconFileName(boolean night, String text) {
        return "";
    }

    /**
     * The argument does not affect the result. Index 0 (white) colors the distance/time row and
     * index 1 (black) colors the event row above it.
     */
    public int[] getTextColors(int i) {
        return new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#000000")};
    }

    /**
     * This is always the white of index 0, whatever night or text is.
     */
    @Override
    public int getTextColor(boolean night, String text) {
        return getTextColors(0)[0];
    }

    /**
     * Passes labelType 0, so marker files are always the single-line day or night background.
     */
    @Override
    public String getMarkerFileName(boolean night, String text, int index) {
        return getBubbleFileName(night, text, index, 0);
    }

    /**
     * Returns {width, height} in pixels. It returns {0, 0} when buildRootLayout yields null, for
     * example with empty text, fewer than two '_' fields, or type 5 without a loadable thumbnail,
     * and null only when context is null. It writes textSize, textColors and paddings into params
     * as a side effect, in the same way as createBubbleBitmap, so the measured size matches the
     * bitmap built from the same params.
     */
    @Override
    public int[] measureBubble(Context context, int bubbleType,
                                    LableMarkerManager.MarkerInfo params) {
        if (context == null) {
            return null;
        }
        // The mapped type reaches only getPaddings, which returns the same paddings whatever it
        // receives.
        int nativeBubbleType = mapBubbleType(bubbleType);
        int kind = params.labelType;
        int[] paddings = getPaddings(context, nativeBubbleType, kind);
        params.textSize = TEXT_SIZE;
        params.textColors = getTextColors(kind);
        params.paddings = paddings;
        ViewGroup rootLayout = buildRootLayout(context, params);
        int[] size = new int[2];
        if (rootLayout == null) return size;
        // makeMeasureSpec(0, 0) is an UNSPECIFIED spec with size 0, so the tree is measured at its
        // natural wrap-content size in both directions.
        rootLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        // Laying out at the origin with the measured size gives the children real positions,
        // matching what a bitmap conversion of the same tree would draw.
        rootLayout.layout(0, 0, rootLayout.getMeasuredWidth(), rootLayout.getMeasuredHeight());
        size[0] = rootLayout.getMeasuredWidth();
        size[1] = rootLayout.getMeasuredHeight();
        return size;
    }

    /**
     * labelType is forced to 0, and no thumbUrl is set, so this never takes the thumbnail layouts.
     * bubbleFileName becomes the background asset name.
     */
    @Override
    public Bitmap getMarkerBitmap(Context context, String text, int textColor,
                                       String bubbleFileName, String extra, boolean bubbleSecondary, int himaJsBubbleType) {
        LableMarkerManager.MarkerInfo params = new LableMarkerManager.MarkerInfo();
        params.text = text;
        params.bubbleFileName = bubbleFileName;
        params.labelType = 0;
        return createBubbleBitmap(context, himaJsBubbleType, params);
    }

    /**
     * Prepares params exactly as measureBubble does, then renders the built tree. A null tree from
     * buildRootLayout is passed on to the bitmap conversion unchanged.
     */
    @Override
    public Bitmap createBubbleBitmap(Context context, int bubbleType, LableMarkerManager.MarkerInfo params) {
        if (context == null) {
            return null;
        }
        int nativeBubbleType = mapBubbleType(bubbleType);
        int i = params.labelType;
        int[] paddings = getPaddings(context, nativeBubbleType, i);
        params.textSize = TEXT_SIZE;
        params.textColors = getTextColors(i);
        params.paddings = paddings;
        params.labelType = i;
        return BitmapUtil.convertViewToBitmap(buildRootLayout(context, params));
    }

    /**
     * Type 5 goes to the horizontal thumbnail layout. Every other type builds a vertical column,
     * with an optional event row first and then the distance/time row. It returns null when text
     * is empty or has fewer than two '_' fields.
     */
    private ViewGroup buildRootLayout(Context context, LableMarkerManager.MarkerInfo data) {
        if (data.labelType == 5) {
            return buildHorizontalRootLayout(context, data);
        }
        String text = data.text;
        float style = data.textSize;
        int[] colors = data.textColors;
        int i = data.labelType;
        int[] padding = data.paddings;
        String fileName = data.bubbleFileName;
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // For example "1500_600_Accident,200" gives distance "1500", time "600" and a third field
        // "Accident,200". The third field is read only by the event branches below.
        String[] infoArray = text.split("_");
        if (infoArray.length < 2) {
            HWLog.i("BlockLableBubble", "getRootLayoutView infoArray.length < 2");
            return null;
        }
        String distance = infoArray[0];
        String time = infoArray[1];
        String thumbUrl = data.thumbUrl;
        Bitmap bitmap = null;
        // The thumbnail is fetched only when a URL is set. Only the ecology and single-traffic
        // branches use the loaded bitmap.
        if (!TextUtils.isEmpty(thumbUrl)) {
            bitmap = BitmapUtil.loadBitmapFromUrl(thumbUrl, null);
        }
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup eventView;
        // Ecology events need a third field with at least two comma parts. "Accident,200" becomes
        // content "Accident" and a second text "200". With fewer parts the row is skipped and only
        // the distance/time row is built.
        if (ILableBubble.LableBubbleUtils.isEcologyEvent(i) && infoArray.length >= 3) {
            String[] accidentInfo = infoArray[2].split(",");
            if (accidentInfo.length >= 2) {
                String content = accidentInfo[0];
                String distance_ = accidentInfo[1];
                int color = colors[1];
                if (bitmap != null) {
                    // Returns the inflated thumbnail layout at once, so rootView, its rows and its
                    // background are dropped. The merged layout sets its own background from
                    // data.bubbleFileName.
                    eventView = buildMergeImageView(bitmap, context, content, distance_, time, distance, data);
                    return eventView;
                } else {
                    eventView = buildDoubleTextRow(context, content, distance_, color, style);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Order is left, top, right, bottom. With the 5/6/5/6dp paddings this gives
                    // 5dp sides and 6 - 3 = 3dp above and below the event row.
                    params.setMargins(padding[0], padding[1] - DisplayUtils.dip2px(context, 3),
                            padding[2], padding[3] - DisplayUtils.dip2px(context, 3));
                    rootView.addView(eventView, params);
                }
            } else {
                HWLog.i("BlockLableBubble", "getTextLabels accidentInfo.length < 2");
            }
        } else if (ILableBubble.LableBubbleUtils.isPOIEvent(i) && infoArray.length >= 3) {
            // POI events use the whole third field as the name. The empty second text makes
            // buildDoubleTextRow leave out the divider.
            String name = infoArray[2];
            String empty = "";
            eventView = buildDoubleTextRow(context, name, empty, colors[1], style);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding[0], padding[1] - DisplayUtils.dip2px(context, 3),
                    padding[2], padding[3] - DisplayUtils.dip2px(context, 3));
            rootView.addView(eventView, params);
        } else if (ILableBubble.LableBubbleUtils.isTrafficSingleEvent(i) && infoArray.length >= 3) {
            // Single-traffic events accept one comma part or more. With exactly one part the
            // second text is empty, so the row has no divider; with more parts, parts beyond the
            // second are ignored.
            String[] accidentInfo = infoArray[2].split(",");
            if (!CollectionsUtils.isEmpty(accidentInfo)) {
                String content;
                String distance_;
                if (accidentInfo.length == 1) {
                    content = accidentInfo[0];
                    distance_ = "";
                } else {
                    content = accidentInfo[0];
                    distance_ = accidentInfo[1];
                }
                int color = colors[1];
                if (bitmap != null) {
                    eventView = buildMergeImageView(bitmap, context, content, distance_, time, distance, data);
                    return eventView;
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    eventView = buildDoubleTextRow(context, content, distance_, color, style);
                    params.setMargins(padding[0], padding[1] - DisplayUtils.dip2px(context, 3),
                            padding[2], padding[3] - DisplayUtils.dip2px(context, 3));
                    rootView.addView(eventView, params);
                }
            } else {
                HWLog.i("BlockLableBubble", "getTextLabels single.length null");
            }
        }
        // This row is added in every path that did not return early, and it always uses the white
        // colors[0].
        int distanceColor = colors[0];
        LinearLayout distanceDurationView = new LinearLayout(context);
        distanceDurationView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params;
        // Any type other than 0 gets a fixed 22dp-high row with no vertical margin under the event
        // row. Type 0 has no event row, so it gets wrap-content height with 6 - 4 = 2dp top and
        // bottom margins.
        if (!isDefaultEvent(i)) {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(context, 22));
            params.setMargins(padding[0], 0, padding[2], 0);
        } else {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding[0], padding[1] - DisplayUtils.dip2px(context, 4),
                    padding[2], padding[3] - DisplayUtils.dip2px(context, 4));
        }
        rootView.addView(distanceDurationView, params);
        TextView distanceView = createDistanceLabel(context, distance, style, distanceColor);
        distanceDurationView.addView(distanceView, createCenteredParams());
        TextView durationView = createDurationLabel(context, time, style, distanceColor);
        LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        durationParams.leftMargin = DisplayUtils.dip2px(context, 4);
        durationParams.gravity = Gravity.CENTER_VERTICAL;
        distanceDurationView.addView(durationView, durationParams);

        // The background comes from data.bubbleFileName. In getMarkerBitmap this is the caller's
        // bubbleFileName argument.
        Drawable bg = BitmapUtil.getNinePatchDrawable(context, fileName);
        rootView.setBackgroundDrawable(bg);
        return rootView;
    }

    /**
     * Lays out the content text, then, only when the second text is non-empty, a vertically
     * centered divider drawable and the second text. Each of the two added views sits 4dp to the
     * right of the previous one.
     */
    private ViewGroup buildDoubleTextRow(Context context, String content,
                                         String text,
                                         int textColor, float textSize) {
        LinearLayout eventView = new LinearLayout(context);
        eventView.setOrientation(LinearLayout.HORIZONTAL);

        TextView contentView = createTextView(context, content, textSize, textColor, true);

        eventView.addView(contentView);
        if (!TextUtils.isEmpty(text)) {
            Drawable line = ContextCompat.getDrawable(context, R.drawable.line);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            lineParams.leftMargin = DisplayUtils.dip2px(context, 4);
            lineParams.gravity = Gravity.CENTER_VERTICAL;
            ImageView lineView = new ImageView(context);
            lineView.setImageDrawable(line);
            eventView.addView(lineView, lineParams);

            LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dParams.leftMargin = DisplayUtils.dip2px(context, 4);

            TextView distanceView = createTextView(context, text, textSize, textColor, true);
            eventView.addView(distanceView, dParams);
        }
        return eventView;
    }

    /**
     * Fills R.layout.block_merge_image. The image is rounded to 5dp corners, the second text is
     * hidden with GONE when empty, and time and distance go through the same formatters as the
     * plain rows.
     */
    private ViewGroup buildMergeImageView(Bitmap bitmap, Context context,
                                          String content, String text,
                                          String time, String distance,
                                          LableMarkerManager.MarkerInfo data) {
        View view = LayoutInflater.from(context).inflate(R.layout.block_merge_image, null);
        if (view == null) return null;
        RoundImageView roundImageView = view.findViewById(R.id.merge_block_img);
        TextView contentView = view.findViewById(R.id.merge_text1);
        TextView distanceView = view.findViewById(R.id.merge_text2);
        TextView durationView = view.findViewById(R.id.eta);
        TextView distanceView1 = view.findViewById(R.id.eda);
        roundImageView.updateRadius(DisplayUtils.dip2px(context, 5), false);
        roundImageView.setImageBitmap(bitmap);
        contentView.setText(content);
        if (TextUtils.isEmpty(text)) {
            distanceView.setVisibility(View.GONE);
        } else {
            distanceView.setText(text);
            distanceView.setVisibility(View.VISIBLE);
        }
        durationView.setText(formatDuration(time));
        distanceView1.setText(formatDistance(distance));
        view.setBackgroundDrawable(BitmapUtil.getNinePatchDrawable(context, data.bubbleFileName));
        // The inflated root must be a ViewGroup, otherwise this cast throws ClassCastException.
        return (ViewGroup) view;
    }

    private LinearLayout.LayoutParams createCenteredParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }

    /**
     * Requires both text and thumbUrl, and the thumbnail must load synchronously. If any of these
     * is missing, it logs and returns null, so type 5 never falls back to the text-only layout.
     */
    private LinearLayout buildHorizontalRootLayout(Context context, LableMarkerManager.MarkerInfo data) {
        String text = data.text;
        float style = data.textSize;
        int[] colors = data.textColors;
        String fileName = data.bubbleFileName;
        String thumbUrl = data.thumbUrl;

        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(thumbUrl)) {
            HWLog.i("BlockLableBubble", "getHorizontalRootLayoutView text =" + text + ", thumbUrl = " + thumbUrl);
            return null;
        }

        String[] infoArray = text.split("_");
        if (infoArray.length < 2) {
            HWLog.i("BlockLableBubble", "getHorizontalRootLayoutView infoArray.length < 2");
            return null;
        }
        String distance = infoArray[0];
        String time = infoArray[1];
        Bitmap bitmap = BitmapUtil.loadBitmapFromUrl(thumbUrl, null);
        if (bitmap == null) {
            HWLog.i("BlockLableBubble", "bitmap can't be null");
            return null;
        }

        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // draw clips the whole view, including its background, to a 5dp rounded rect at full size.
        // onDraw clips the image to the same rounding inside the padding, so the translucent
        // background shows as a thin rounded frame around the picture.
        AppCompatImageView thumbView = new AppCompatImageView(context) {
            final float radius = DisplayUtils.dip2px(getContext(), 5);
            final Path clipPath = new Path();

            @Override
            public void draw(Canvas canvas) {
                canvas.save();
                clipPath.reset();
                clipPath.addRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), radius, radius, Path.Direction.CW);
                canvas.clipPath(clipPath);
                super.draw(canvas);
                canvas.restore();
            }

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.save();
                clipPath.reset();
                clipPath.addRoundRect(getPaddingLeft(), getPaddingTop(),
                        getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom(),
                        radius, radius, Path.Direction.CW);
                canvas.clipPath(clipPath);
                super.onDraw(canvas);
                canvas.restore();
            }
        };
        thumbView.setBackgroundColor(Color.parseColor("#B3FFFFFF"));//白色透明 70%
        // Raw pixels, not dp, so the frame is one pixel thick at every density.
        thumbView.setPadding(1, 1, 1, 1);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbView.setImageBitmap(bitmap);
        // A 33dp square with 3dp margins on the left, top and bottom. There is no right margin,
        // because the text column adds its own 5dp.
        LinearLayout.LayoutParams thumbLp = new LinearLayout.LayoutParams(
                DisplayUtils.dip2px(context, 33), DisplayUtils.dip2px(context, 33));
        int k = DisplayUtils.dip2px(context, 3);
        thumbLp.setMargins(k, k, 0, k);
        rootView.addView(thumbView, thumbLp);

        int distanceColor = colors[0];
        LinearLayout distanceDurationView = new LinearLayout(context);//距离和eta
        distanceDurationView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 1),
                DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 0));
        rootView.addView(distanceDurationView, params);
        TextView distanceView = createDistanceLabel(context, distance, style, distanceColor);
        distanceDurationView.addView(distanceView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView durationView = createDurationLabel(context, time, style, distanceColor);
        LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A negative top margin of 1.5dp pulls the duration line up against the distance line.
        durationParams.topMargin = DisplayUtils.dip2px(context, -1.5f);
        distanceDurationView.addView(durationView, durationParams);

        Drawable bg = BitmapUtil.getNinePatchDrawable(context, fileName);
        rootView.setBackgroundDrawable(bg);
        return rootView;
    }

    private TextView createDistanceLabel(Context context, String distance, float style, int distanceColor) {
        String distanceStr = formatDistance(distance);
        return createTextView(context, distanceStr, style, distanceColor, true);
    }

    private TextView createDurationLabel(Context context, String time, float style, int distanceColor) {
        String etaStr = formatDuration(time);
        return createTextView(context, etaStr, style, distanceColor, true);
    }

    /**
     * COMPLEX_UNIT_DIP sizes the text by screen density only, so the system font scale does not
     * enlarge these labels. Bold is faked on the paint instead of using a bold typeface.
     */
    private TextView createTextView(Context context, String text, float textSize, int color, boolean bold) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tv.getPaint().setFakeBoldText(bold);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setSingleLine();
        tv.setHorizontallyScrolling(false);
        return tv;
    }

    /**
     * Appends slot 0 with the hour suffix when slot 1 of the formatter result is non-empty, and
     * slot 2 with the minute suffix when slot 3 is non-empty. If neither is set, the result is
     * empty.
     */
    private String formatDuration(String time) {
        String time_ = "";
        try {
            int duration = Integer.parseInt(time);
            String[] formatTime = RouteTextFormatter.formatDuration(duration);
            boolean hasHour = formatTime[1].length() > 0;
            boolean hasMin = formatTime[3].length() > 0;

            if (hasHour) {
                time_ += formatTime[0] + "小时";
            }
            if (hasMin) {
                time_ += formatTime[2] + "分钟";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time_;
    }

    private String formatDistance(String distance) {
        String distance_ = "";
        try {
            int distance_int = Integer.parseInt(distance);
            distance_ = RouteTextFormatter.formatDistance(distance_int);
            // The unit depends on the raw integer, not the formatted text. For example 850 gets
            // the metre suffix and 1500 gets the kilometre suffix after the formatter's output.
            if (distance_int < 1000) {
                distance_ += "米";
            } else {
                distance_ += "公里";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance_;
    }

    /**
     * Returned in left, top, right, bottom order, the order the margin calls above index it in.
     * The values are always 5, 6, 5, 6 dp, whatever the arguments.
     */
    private int[] getPaddings(Context context, int marker, int labelType) {
        return new int[]{DisplayUtils.dip2px(context, 5),
                DisplayUtils.dip2px(context, 6),
                DisplayUtils.dip2px(context, 5),
                DisplayUtils.dip2px(context, 6)};
    }

    private boolean isDefaultEvent(int labelType) {
        return labelType == 0;
    }

    /**
     * 1 maps to 0, and every other value maps to 2.
     */
    private int mapBubbleType(int bubbleType) {
        if (bubbleType == 1) {
            return 0;
        }
        return 2;
    }
}
