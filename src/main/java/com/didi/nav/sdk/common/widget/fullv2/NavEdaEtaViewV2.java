/*
 * Inflates its layout once and keeps four text views. updateEtaEda and updateRouteLightCnt fill
 * them, the three getters read the shown text back, and onSkin recolours all four alike.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The line under the normal card: time and distance left, the arrival time and the traffic
 * lights left.
 */
public class NavEdaEtaViewV2 extends SkinLinearLayout {

    private TextView navEtaText;
    private TextView navEdaText;
    private TextView navArriveText;
    private TextView navTrafficLightText;
    private int curScene = -1;

    public NavEdaEtaViewV2(Context context) {
        this(context, null);
    }

    public NavEdaEtaViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view itself, so the lookups below find its children; they
        // must run after the inflate.
        inflate(context, R.layout.nav_eda_eta_view_v2, this);
        navEtaText = findViewById(R.id.navEtaText);
        navEdaText = findViewById(R.id.navEdaText);
        navArriveText = findViewById(R.id.navArriveText);
        navTrafficLightText = findViewById(R.id.navTrafficLightText);
    }

    /** The texts take the skin's text colour (dark by day, light at night). */
    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        // The skin gives a colour resource id, resolved here once and set on all four texts.
        int color = getColor(skinProvider.getResourceInt("navNormalInfoTextColor"));
        for (TextView text : new TextView[]{navEtaText, navEdaText, navArriveText, navTrafficLightText}) {
            text.setTextColor(color);
        }
    }

    public void setOption(int curScene) {
        this.curScene = curScene;
    }

    /**
     * etaMinutes is the time left in whole minutes, edaMeters the distance left. For example 75 and
     * 12300 show "1小时15分钟", "12.3公里" and the clock time 75 minutes from now.
     */
    public void updateEtaEda(int etaMinutes, int edaMeters) {
        Context context = getContext();
        StringBuilder eta = new StringBuilder();
        // The hours part is added only from 60 minutes up, the minutes part unless the time is
        // whole hours. So 75 gives hours then minutes, 120 only hours and 45 only minutes.
        if (etaMinutes >= 60) {
            eta.append(UtilsFunction.getEtaValue(etaMinutes, false)).append(UtilsFunction.getEtaUnit(context, etaMinutes, false));
        }
        if (etaMinutes < 60 || etaMinutes % 60 != 0) {
            eta.append(UtilsFunction.getEtaValue(etaMinutes, true)).append(UtilsFunction.getEtaUnit(context, etaMinutes, true));
        }
        navEtaText.setText(eta);
        navEdaText.setText(UtilsFunction.getEdaValue(edaMeters) + UtilsFunction.getEdaUnit(edaMeters));
        // The long factor keeps the product from overflowing int. Arrival is now plus the eta, so
        // 75 minutes at 08:00 reads 09:15.
        Date arrive = new Date(System.currentTimeMillis() + etaMinutes * 60_000L);
        navArriveText.setText(context.getString(R.string.nav_arrive_time_text,
                new SimpleDateFormat("HH:mm", Locale.CHINA).format(arrive)));
    }

    public void updateRouteLightCnt(int trafficLightLeft) {
        // Zero or fewer lights hides the line, but the text is still set, so a later positive
        // count shows it with fresh text.
        navTrafficLightText.setVisibility(trafficLightLeft > 0 ? VISIBLE : GONE);
        navTrafficLightText.setText(getContext().getString(R.string.nav_traffic_light_left_text, trafficLightLeft));
    }

    public String getETAText() {
        return navEtaText.getText().toString();
    }

    /**
     * The arrival-time line, not the remaining time that getETAText returns.
     */
    public String getFormatETAText() {
        return navArriveText.getText().toString();
    }

    public String getEDAText() {
        return navEdaText.getText().toString();
    }

    public void onDestroy() {
        // Only the click listener of the whole line is cleared; the texts keep their content.
        setOnClickListener(null);
    }
}
