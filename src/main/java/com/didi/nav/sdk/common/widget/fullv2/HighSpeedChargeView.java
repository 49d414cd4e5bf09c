/*
 * Renders one highway facility as a panel with an icon, a name and the remaining distance, in one
 * of two styles chosen by isUpView. The up style is 65dp tall with near backgrounds, shows the
 * name and divider, uses white distance text and larger sizes. The other style is 41dp tall with
 * far backgrounds, hides the name and divider, and uses a muted text color. setViewData applies
 * the style and data, then calls updateDistance and resetView, which set the text and the margins
 * and sizes.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.navi.core.model.NavHighwayFacility;

/**
 * 服务区/收费站View
 **/
public class HighSpeedChargeView extends BaseHighSpeedView {

    private ViewGroup mChargeViewRoot;
    private View mChargeAreaAroundLine;
    private ImageView mChargeIcon;
    private TextView mChargeAreaName;
    private View mChargeDivideLine;
    private ViewGroup mChargeDistanceLayout;
    private TextView mChargeDistanceText;
    private TextView mChargeDistanceUnit;

    /**
     * Stays null when the view is built with a null context, and setViewData and resetView then
     * return early.
     */
    private Context mContext;

    public HighSpeedChargeView(Context context) {
        this(context, null);
    }

    public HighSpeedChargeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HighSpeedChargeView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Skips inflation entirely, so every view field stays null.
        if (context == null) {
            return;
        }
        mContext = context;
        // Inflates into this view, so the returned view is this panel itself and each lookup
        // searches its new children.
        View view = inflate(context, R.layout.didi_driver_nav_full_high_speed_charge_panel, this);
        mChargeViewRoot = (ViewGroup) view.findViewById(R.id.high_speed_charge_layout);
        mChargeAreaAroundLine = view.findViewById(R.id.charge_area_around_line);
        mChargeIcon = (ImageView) view.findViewById(R.id.charge_icon);
        mChargeAreaName = (TextView) view.findViewById(R.id.charge_area_name);
        mChargeDivideLine = view.findViewById(R.id.charge_area_divide_line);
        mChargeDistanceLayout = (ViewGroup) view.findViewById(R.id.charge_distance_layout);
        mChargeDistanceText = (TextView) view.findViewById(R.id.charge_distance_text);
        mChargeDistanceUnit = (TextView) view.findViewById(R.id.charge_distance_unit);
    }

    @Override
    public void setViewData(NavHighwayFacility info, boolean isUpView) {
        if (info == null || mContext == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mChargeViewRoot.getLayoutParams();
        // The height is given in dp, 65 for the up style and 41 otherwise, and converted through
        // UtilsFunction.dip.
        if (layoutParams != null && mContext != null) {
            layoutParams.height = UtilsFunction.dip(mContext, isUpView ? 65f : 41f);
            mChargeViewRoot.setLayoutParams(layoutParams);
        }
        mChargeViewRoot.setBackground(mContext.getResources().getDrawable(
                isUpView ? R.drawable.didi_driver_navi_full_high_speed_charge_near_bg
                        : R.drawable.didi_driver_navi_full_high_speed_charge_far_bg));
        mChargeAreaAroundLine.setBackground(mContext.getResources().getDrawable(
                isUpView ? R.drawable.didi_driver_navi_full_high_speed_frame_top_bg
                        : R.drawable.didi_driver_navi_full_high_speed_frame_bottom_bg));
        mChargeIcon.setBackground(mContext.getResources().getDrawable(
                isUpView ? R.drawable.didi_driver_navi_full_charge_top_icon
                        : R.drawable.didi_driver_navi_full_charge_bottom_icon));
        mChargeAreaName.setText(info.getFacilityName());
        // GONE rather than INVISIBLE, so the compact style reserves no space for the name and
        // divider.
        mChargeAreaName.setVisibility(isUpView ? View.VISIBLE : View.GONE);
        mChargeDivideLine.setVisibility(isUpView ? View.VISIBLE : View.GONE);
        int color = isUpView ? R.color.white
                : R.color.full_driver_nav_high_speed_text_bottom_color;
        mChargeDistanceText.setTextColor(mContext.getResources().getColor(color));
        mChargeDistanceUnit.setTextColor(mContext.getResources().getColor(color));
        // The distance is cast to int, then updateDistance splits it into value and unit texts.
        updateDistance((int) info.getRemanenDistance());
        // Runs last, so the margins and text sizes match the style just applied.
        resetView(isUpView);
    }

    @Override
    public void resetView(boolean isUpView) {
        if (mContext == null) {
            return;
        }
        RelativeLayout.LayoutParams iconLayoutParams =
                (RelativeLayout.LayoutParams) mChargeIcon.getLayoutParams();
        RelativeLayout.LayoutParams distanceLayout =
                (RelativeLayout.LayoutParams) mChargeDistanceLayout.getLayoutParams();
        // Values in dp, up style vs other: icon top margin 7 vs 12, distance bottom margin 2 vs 6
        // and left margin 7 vs 31, distance text 26 vs 20, unit text 14 vs 9.
        iconLayoutParams.topMargin = UtilsFunction.dip(mContext, isUpView ? 7f : 12f);
        distanceLayout.bottomMargin = UtilsFunction.dip(mContext, isUpView ? 2f : 6f);
        distanceLayout.leftMargin = UtilsFunction.dip(mContext, isUpView ? 7f : 31f);
        // The params are set back on the views so the changed margins take effect.
        mChargeIcon.setLayoutParams(iconLayoutParams);
        mChargeDistanceLayout.setLayoutParams(distanceLayout);
        mChargeDistanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isUpView ? 26f : 20f);
        mChargeDistanceUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isUpView ? 14f : 9f);
    }

    @Override
    public void updateDistance(int distance) {
        // Can be called on its own to refresh the distance without restyling the panel.
        mChargeDistanceText.setText(UtilsFunction.getEdaValue(distance));
        mChargeDistanceUnit.setText(UtilsFunction.getEdaUnit(distance));
    }
}
