/*
 * Draws a selectable option tile made of an orientation image, a selection mask, an outer corner
 * frame and a caption, inflated from a layout and styled from XML attributes. The tag attribute
 * picks which of two image sets is shown, and the caption text comes from an attribute. Callers
 * then drive the look through setSelect and setDayNightMode, and each reads state the other
 * writes. setSelect picks caption styling from the night flag, and setDayNightMode picks the
 * caption background from the selected flag. The night flag is static, so every instance shares
 * it.
 */
package com.didi.map.setting.sdk.widget.carHeadDirectionWidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.map.setting.sdk.R;

public class CarDirectionView extends RelativeLayout {

    private Context mContext;
    private ImageView carHeadOrientImg;
    private View carHeadOrientMask;
    private View carHeadOrientOutCorner;
    private TextView carHeadOrientTipsText;
    /**
     * Last value passed to setSelect. setDayNightMode reads it to choose the caption colour and
     * background.
     */
    private boolean isSelected = false;
    private boolean isQuickSetting;
    /**
     * Static, so a mode set on any tile changes which caption styling later setSelect calls use on
     * every tile.
     */
    private static boolean isNight = false;
    /**
     * Read from XML with default 1. In both init and setDayNightMode, 1 selects the
     * follow-car-head images and any other value selects the always-north images.
     */
    private int tag;

    public CarDirectionView(Context context) {
        this(context, null);
    }

    public CarDirectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Both attribute values are read before the layout is inflated, and the array is recycled
        // at the end of init.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CarDirectionView);
        String tipText = ta.getString(R.styleable.CarDirectionView_img_tips_text);
        tag = ta.getInt(R.styleable.CarDirectionView_tag, 1);

        // Inflating with this view as root attaches the layout's children directly to it, so the
        // findViewById lookups below resolve against this view.
        inflate(context, R.layout.map_setting_car_direction_view, this);
        carHeadOrientImg = findViewById(R.id.car_head_orient_img);
        carHeadOrientMask = findViewById(R.id.car_head_orient_mask);
        carHeadOrientOutCorner = findViewById(R.id.car_head_orient_out_corner);
        carHeadOrientTipsText = findViewById(R.id.car_head_orient_tips);
        // A missing or empty attribute falls back to the literal caption.
        carHeadOrientTipsText.setText(TextUtils.isEmpty(tipText) ? "Tips" : tipText);
        // Always starts on the day image. The night images appear only after
        // setDayNightMode(true).
        if (tag == 1) {
            carHeadOrientImg.setBackground(getResources().getDrawable(R.drawable.map_setting_follow_car_head_day_img));
        } else {
            carHeadOrientImg.setBackground(getResources().getDrawable(R.drawable.map_setting_always_north_day_img));
        }
        ta.recycle();
    }

    public void setSelect(boolean isSelect) {
        // Selecting shows the mask and corner frame and gives the caption a background drawable
        // that follows the shared night flag. The text colour resource is the same in both
        // branches.
        if (isSelect) {
            carHeadOrientMask.setSelected(true);
            carHeadOrientMask.setVisibility(View.VISIBLE);
            carHeadOrientOutCorner.setVisibility(View.VISIBLE);
            if (isNight) {
                carHeadOrientTipsText.setTextColor(getContext().getResources().getColor(R.color.map_setting_car_head_orient_night_tips_white_color));
                carHeadOrientTipsText.setBackground(getContext().getResources().getDrawable(R.drawable.map_setting_car_head_orient_tips_bg_night));
            } else {
                carHeadOrientTipsText.setTextColor(getContext().getResources().getColor(R.color.map_setting_car_head_orient_night_tips_white_color));
                carHeadOrientTipsText.setBackground(getContext().getResources().getDrawable(R.drawable.map_setting_car_head_orient_tips_bg_day));
            }
            // The weight overload of Typeface.create needs API 28, so on older versions the
            // caption keeps its current typeface and selection shows only through colour and
            // background. Weight 600 is used when selected and 500 when not.
            if (Build.VERSION.SDK_INT >= 28) { // 9.0
                carHeadOrientTipsText.setTypeface(Typeface.create(carHeadOrientTipsText.getTypeface(), 600, false));
            }
            this.isSelected = true;
        } else {
            carHeadOrientMask.setSelected(false);
            carHeadOrientMask.setVisibility(View.GONE);
            carHeadOrientOutCorner.setVisibility(View.GONE);
            if (isNight) {
                carHeadOrientTipsText.setTextColor(getContext().getResources().getColor(R.color.map_setting_car_head_orient_night_tips_white_color));
            } else {
                carHeadOrientTipsText.setTextColor(getContext().getResources().getColor(R.color.map_setting_car_head_orient_day_tips_black_color));
            }
            if (Build.VERSION.SDK_INT >= 28) { // 9.0
                carHeadOrientTipsText.setTypeface(Typeface.create(carHeadOrientTipsText.getTypeface(), 500, false));
            }
            // Unselected captions have no background in either mode.
            carHeadOrientTipsText.setBackground(null);
            this.isSelected = false;
        }
    }

    public void setQuickSetting(boolean quickSetting) {
        isQuickSetting = quickSetting;
        // Leaving quick-setting mode forces the day look. Turning it on changes nothing visible.
        if (!quickSetting) {
            setDayNightMode(false);
        }
    }

    /**
     * Reapplies every themed resource: image, mask colour, corner frame and caption. The mask
     * colour and corner frame are set only here, so until the first call they keep whatever the
     * layout defines.
     */
    public void setDayNightMode(boolean isNightMode) {
        if (!isNightMode) {
            if (tag == 1) {
                carHeadOrientImg.setBackground(getResources().getDrawable(R.drawable.map_setting_follow_car_head_day_img));
            } else {
                carHeadOrientImg.setBackground(getResources().getDrawable(R.drawable.map_setting_always_north_day_img));
            }

            carHeadOrientMask.setBackgroundColor(getResources().getColor(R.color.map_setting_car_head_orient_day_mask_selected_color));
            carHeadOrientOutCorner.setBackground(getResources().getDrawable(R.drawable.map_setting_car_head_orient_out_corner_day));
            if (isSelected) {
                carHeadOrientTipsText.setTextColor(getResources().getColor(R.color.map_setting_car_head_orient_night_tips_white_color));
                carHeadOrientTipsText.setBackground(getResources().getDrawable(R.drawable.map_setting_car_head_orient_tips_bg_day));
            } else {
                carHeadOrientTipsText.setTextColor(getResources().getColor(R.color.map_setting_car_head_orient_day_tips_black_color));
                carHeadOrientTipsText.setBackground(null);
            }
        } else {
            if (tag == 1) {
                carHeadOrientImg.setBackground(getResources().getDrawable(R.drawable.map_setting_follow_car_head_night_img));
            } else {
                carHeadOrientImg.setBackground(getResources().getDrawable(R.drawable.map_setting_always_north_night_img));
            }
            carHeadOrientMask.setBackgroundColor(getResources().getColor(R.color.map_setting_car_head_orient_night_mask_selected_color));
            carHeadOrientOutCorner.setBackground(getResources().getDrawable(R.drawable.map_setting_car_head_orient_out_corner_night));
            if (isSelected) {
                carHeadOrientTipsText.setBackground(getResources().getDrawable(R.drawable.map_setting_car_head_orient_tips_bg_night));
            } else {
                carHeadOrientTipsText.setBackground(null);
            }

            // In night mode the caption text is white whether selected or not. Only its background
            // depends on selection.
            carHeadOrientTipsText.setTextColor(getResources().getColor(R.color.map_setting_car_head_orient_night_tips_white_color));
        }
        // Stored after the views are updated. Because the field is static, later setSelect calls
        // on any instance use this mode.
        isNight = isNightMode;
    }

    public boolean getSelected() {
        return isSelected;
    }
}
