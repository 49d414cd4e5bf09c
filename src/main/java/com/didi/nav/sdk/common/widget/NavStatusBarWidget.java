package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The status bar drawn over the full navigation view: the clock, the GPS icon and whether the
 * navigation voice is on. The clock is refreshed every minute while the bar is attached.
 */
public class NavStatusBarWidget extends LinearLayout {

    private static final long MINUTE = 60 * 1000;

    private final TextView navStatusTime;
    private final ImageView navStatusGps;
    private final ImageView navStatusVoice;
    private final Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            updateTime();
            postDelayed(this, MINUTE - System.currentTimeMillis() % MINUTE);
        }
    };

    public NavStatusBarWidget(Context context) {
        this(context, null);
    }

    public NavStatusBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.nav_status_bar_widget, this);
        navStatusTime = findViewById(R.id.navStatusTime);
        navStatusGps = findViewById(R.id.navStatusGps);
        navStatusVoice = findViewById(R.id.navStatusVoice);
        updateTime();
    }

    public void setGpsIconShow(boolean show) {
        navStatusGps.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The bar is a night bar in both skins (on its dark background), so it keeps the light text of the night skin.
     */
    public void setAlwaysNight(boolean alwaysNight) {
        navStatusTime.setTextColor(getResources().getColor(alwaysNight ? R.color.nav_skin_night_text : R.color.nav_skin_day_text));
    }

    public void setNavVoiceOpen(boolean voiceOpen) {
        navStatusVoice.setImageResource(voiceOpen ? R.drawable.nav_status_voice_on : R.drawable.nav_status_voice_off);
    }

    public void updateTime() {
        navStatusTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(timeTicker);
        timeTicker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(timeTicker);
        super.onDetachedFromWindow();
    }

    public void onDestroy() {
        removeCallbacks(timeTicker);
    }
}
