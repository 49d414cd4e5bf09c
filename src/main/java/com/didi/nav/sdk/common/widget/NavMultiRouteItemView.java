/*
 * Renders one route option in a multi-route chooser: route tag, estimated time as optional hour
 * and minute pairs, distance, traffic-light count and toll. setData fills the texts and
 * visibilities from a SimpleRoute. refreshView sets the colours and the tag background; it runs
 * both when a skin is applied and when selection changes, always using the last stored provider.
 * resetTextSize should run after setData, because it measures the filled-in groups and shrinks or
 * hides parts that would not fit the given width.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

import java.util.Locale;

/**
 * 多路线view
 */

public class NavMultiRouteItemView extends SkinLinearLayout {
    private static final String TAG = "NavMultiRouteItemView";
    /**
     * Provider used when setSelected refreshes. It starts as the day skin and is replaced on every
     * onSkin.
     */
    private SkinProvider skinProvider = DaySkinProvider.getInstance();
    private final TextView tvRouteTag, tvEtaHourValue, tvEtaHourUnit, tvEtaMinuteValue, tvEtaMinuteUnit, tvEdaValue,
            tvEdaUnit, tvTrafficLight;
    private final ImageView ivTrafficLight;
    private final ViewGroup vEdaTollParent, vEtaParent;
    private final TextView tvTollInfo;
    /**
     * Selection flag read by refreshView to choose between the selected and unselected colour
     * sets.
     */
    private boolean isSelected = false;

    public NavMultiRouteItemView(Context context) {
        this(context, null);
    }

    public NavMultiRouteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavMultiRouteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.nav_multi_routes_view_item, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvRouteTag = (TextView) findViewById(R.id.tv_route_tag);
        tvEtaHourValue = (TextView) findViewById(R.id.tv_eta_value_hour);
        tvEtaHourUnit = (TextView) findViewById(R.id.tv_eta_unit_hour);
        tvEtaMinuteValue = (TextView) findViewById(R.id.tv_eta_value_minute);
        tvEtaMinuteUnit = (TextView) findViewById(R.id.tv_eta_unit_minute);
        tvEdaValue = (TextView) findViewById(R.id.tv_eda_value);
        tvEdaUnit = (TextView) findViewById(R.id.tv_eda_unit);
        tvTrafficLight = (TextView) findViewById(R.id.tv_traffic_light);
        ivTrafficLight = (ImageView) findViewById(R.id.iv_traffic_light);
        tvTollInfo = (TextView) findViewById(R.id.tv_toll_info);
        vEdaTollParent = (ViewGroup) findViewById(R.id.ll_eda_toll_parent);
        vEtaParent = (ViewGroup) findViewById(R.id.ll_eta_parent);
        // Sets horizontal padding only; top and bottom padding are set to zero.
        int padding = UtilsFunction.dip(context, 5);
        setPadding(padding, 0, padding, 0);

        // Applies one custom font to all nine texts. If the first asset cannot be loaded, a second
        // asset is tried. If that also fails, the views keep their default typeface and only a log
        // entry is written.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BarlowSemiCondensed-SemiBold.otf");
            tvEtaHourValue.setTypeface(typeface);
            tvEtaMinuteValue.setTypeface(typeface);
            tvEdaValue.setTypeface(typeface);
            tvTollInfo.setTypeface(typeface);
            tvTrafficLight.setTypeface(typeface);
            tvEdaUnit.setTypeface(typeface);
            tvEtaHourUnit.setTypeface(typeface);
            tvEtaMinuteUnit.setTypeface(typeface);
            tvRouteTag.setTypeface(typeface);
        } catch (Exception e) {
            MR2Log.e(TAG, "read font1 failed!" + e.getMessage());

            try {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/barlowsemicondensedbold.ttf");
                tvEtaHourValue.setTypeface(typeface);
                tvEtaMinuteValue.setTypeface(typeface);
                tvEdaValue.setTypeface(typeface);
                tvTollInfo.setTypeface(typeface);
                tvTrafficLight.setTypeface(typeface);
                tvEdaUnit.setTypeface(typeface);
                tvEtaHourUnit.setTypeface(typeface);
                tvEtaMinuteUnit.setTypeface(typeface);
                tvRouteTag.setTypeface(typeface);
            } catch (Exception e1) {
                MR2Log.e(TAG, "read font2 failed!" + e1.getMessage());
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        // Recolours at once with the stored provider, so selection changes show even before any
        // onSkin call, using the day skin.
        refreshView(skinProvider);
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        this.skinProvider = skinProvider;
        refreshView(skinProvider);
    }

    private void refreshView(SkinProvider skinProvider) {
        int color = 0;
        int trafficLightColor = 0;
        Drawable background = null;

        // A selected route gets the selected text and traffic-light colours plus a tag background.
        // An unselected route leaves background null, which clears any tag background set while it
        // was selected.
        if (isSelected) {
            color = getColor(skinProvider.getResourceInt("ful_nav_multi_route_text_selected"));
            trafficLightColor = getColor(skinProvider.getResourceInt("ful_nav_multi_route_traffic_light_color_selected"));
            background = getDrawable(skinProvider.getResourceInt("ful_nav_multi_route_tag_drawable"));
        } else {
            color = getColor(skinProvider.getResourceInt("ful_nav_multi_route_text"));
            trafficLightColor = getColor(skinProvider.getResourceInt("ful_nav_multi_route_traffic_light_color"));
        }

        tvRouteTag.setTextColor(color);
        tvEtaHourValue.setTextColor(color);
        tvEtaHourUnit.setTextColor(color);
        tvEtaMinuteValue.setTextColor(color);
        tvEtaMinuteUnit.setTextColor(color);
        tvEdaUnit.setTextColor(color);
        tvEdaValue.setTextColor(color);
        tvTrafficLight.setTextColor(color);
        tvTollInfo.setTextColor(color);
        Drawable drawable = getDrawable(R.drawable.nav_multi_routes_traffic_light_day);
        // mutate gives this drawable its own state, so the tint does not spread to other views
        // that share the same drawable resource. The icon is reloaded and re-tinted on every
        // refresh.
        drawable.mutate();
        drawable.setTint(trafficLightColor);
        ivTrafficLight.setImageDrawable(drawable);
        tvRouteTag.setBackground(background);
    }

    public void setDayNight(boolean isNight) {
        // Picks the night or day singleton provider and applies it through onSkin, which also
        // refreshes the colours.
        onSkin(isNight ? NightSkinProvider.getInstance() : DaySkinProvider.getInstance());
    }

    public void setData(SimpleRoute route, int index) {
        if (route == null) {
            MR2Log.e(TAG, "setData route is null!");
            return;
        }

        String tag = route.routeTag;
        if (TextUtils.isEmpty(tag)) {
            tvRouteTag.setVisibility(GONE);
        } else {
            // Index 0 is treated as the current route. Its tag is wrapped in the prefix format
            // string unless it already contains the marker text checked here, which keeps the
            // prefix from appearing twice.
            if (index == 0) {
                if (tag.contains("当前")) {
                    tvRouteTag.setText(tag);
                } else {
                    tvRouteTag.setText(String.format(Locale.CHINA, getContext().getString(R.string.nav_multi_route_current_route_tag_preffix), tag));
                }
            } else {
                tvRouteTag.setText(tag);
            }

            tvRouteTag.setVisibility(VISIBLE);
        }

        // Distance is cast to int before formatting, dropping any fractional part.
        int distance = (int) route.distance;
        tvEdaValue.setText(UtilsFunction.getEdaValue(distance));
        tvEdaUnit.setText(UtilsFunction.getEdaUnit(distance));
        long trafficLightCount = route.trafficLightCount;
        // The count text and its icon are shown or hidden together; a count of zero or less hides
        // both.
        if (trafficLightCount > 0) {
            tvTrafficLight.setVisibility(VISIBLE);
            ivTrafficLight.setVisibility(VISIBLE);
            tvTrafficLight.setText(String.valueOf(trafficLightCount));
        } else {
            tvTrafficLight.setVisibility(GONE);
            ivTrafficLight.setVisibility(GONE);
        }

        String tollInfo = route.tollInfo;
        if (TextUtils.isEmpty(tollInfo)) {
            tvTollInfo.setVisibility(GONE);
        } else {
            tvTollInfo.setVisibility(VISIBLE);
            // The toll text is shown exactly as given, after a currency sign.
            tvTollInfo.setText("¥" + tollInfo);
        }

        // The minute pair is always shown first. At 60 minutes or more the hour pair is added, and
        // when the time is a whole number of hours the minute pair is hidden again. For example,
        // 135 shows both pairs, 120 shows only hours (120 % 60 == 0), and 45 shows only minutes.
        int etaMinute = UtilsFunction.filterTimeToMinutes(route.time);
        tvEtaMinuteValue.setVisibility(VISIBLE);
        tvEtaMinuteUnit.setVisibility(VISIBLE);
        tvEtaMinuteValue.setText(UtilsFunction.getEtaValue(etaMinute, true));
        tvEtaMinuteUnit.setText(UtilsFunction.getEtaUnit(getContext(), etaMinute, true));
        if (etaMinute >= 60) {
            tvEtaHourValue.setVisibility(VISIBLE);
            tvEtaHourUnit.setVisibility(VISIBLE);
            tvEtaHourValue.setText(UtilsFunction.getEtaValue(etaMinute, false));
            tvEtaHourUnit.setText(UtilsFunction.getEtaUnit(getContext(), etaMinute, false));
            if (etaMinute % 60 == 0) {
                tvEtaMinuteValue.setVisibility(GONE);
                tvEtaMinuteUnit.setVisibility(GONE);
            }
        } else {
            tvEtaHourValue.setVisibility(GONE);
            tvEtaHourUnit.setVisibility(GONE);
        }
    }

    public void resetTextSize(int maxWidth) {
        // UNSPECIFIED specs measure both groups at their natural width for comparison with
        // maxWidth. The size of 0 is ignored in this mode.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChild(vEdaTollParent, widthMeasureSpec, heightMeasureSpec);
        measureChild(vEtaParent, widthMeasureSpec, heightMeasureSpec);

        int eda = vEdaTollParent.getMeasuredWidth();
        int padding = UtilsFunction.dip(getContext(), 10);
        // First fallback: shrink the distance, traffic-light and toll texts to 15dp and the unit
        // to 12dp, tighten the left margins of the toll text and traffic-light icon, then measure
        // again. For example, a group width of 280 plus padding of 30 gives 310, which is >= a
        // maxWidth of 300 and triggers this step.
        if (eda + padding >= maxWidth) {
            tvEdaValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tvTrafficLight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tvTollInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tvEdaUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            int margin = UtilsFunction.dip(getContext(), 4);
            MarginLayoutParams tollLayoutParams = (MarginLayoutParams) tvTollInfo.getLayoutParams();
            tollLayoutParams.leftMargin = margin;
            tvTollInfo.setLayoutParams(tollLayoutParams);

            MarginLayoutParams trafficLightLayoutParams = (MarginLayoutParams) ivTrafficLight.getLayoutParams();
            trafficLightLayoutParams.leftMargin = margin;
            ivTrafficLight.setLayoutParams(trafficLightLayoutParams);

            measureChild(vEdaTollParent, widthMeasureSpec, heightMeasureSpec);
            eda = vEdaTollParent.getMeasuredWidth();
            // Second fallback: if the smaller texts still do not fit, the traffic-light count and
            // icon are hidden. setData shows them again for a positive count, but nothing in this
            // class restores the text sizes or margins.
            if (eda + padding >= maxWidth) {
                tvTrafficLight.setVisibility(GONE);
                ivTrafficLight.setVisibility(GONE);
            }
        }

        // Uses the ETA group's first measurement. If that width plus padding exceeds maxWidth, the
        // minute unit text is replaced by a fixed single-character string.
        int eta = vEtaParent.getMeasuredWidth();
        if (eta + padding > maxWidth) {
            tvEtaMinuteUnit.setText("\u5206");
        }
    }
}
