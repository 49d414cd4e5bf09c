/*
 * Reads the launch options from the Intent and applies the full-screen and hidden-navigation
 * flags. It then lets the subclass set its layout and find its views, wires the "all settings"
 * text to startAllSettingActivity and starts an idle timer. The timer posts onBackPressed on the
 * main looper after ten seconds. A subclass can call reStartTimerTask to push that back, and
 * onDestroy drops the pending close. newMapSettingData, mSettingStorage and setWindowShow come
 * from MapSettingBaseActivity.
 */
package com.didi.map.setting.sdk.driver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.setting.sdk.MapSettingBaseActivity;

/**
 * Base of the quick setting window over the navigation: reads how it was opened, builds its
 * views and closes itself after a while without a touch.
 */
public abstract class BaseDriverQuickSettingWindowActivity extends MapSettingBaseActivity {

    /** A window left untouched this long closes. */
    private static final long AUTO_CLOSE_MILLIS = 10_000L;

    /**
     * Launch values copied once in onCreate; the strings are null and orderStage is -1 when the
     * extras are absent.
     */
    protected boolean isNight;
    protected String tag;
    protected String entrance;
    protected String orderId;
    protected int orderStage;

    /**
     * lastDirectionMode is taken from newMapSettingData.viewModel in onCreate; the other three are
     * not set in this class.
     */
    protected boolean lastVoiceOpen;
    protected int lastTTSBroadcastType;
    protected boolean lastTrafficOpen;
    protected int lastDirectionMode;

    protected TextView mMapQuickSettingTextDirection;
    protected TextView mMapQuickSettingTextTraffic;
    protected TextView mNavSettingText;
    protected LinearLayout mMapQuickSettingLinearContainer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can find and drop exactly the close posted
     * earlier.
     */
    private final Runnable autoClose = this::onBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isNight = intent.getBooleanExtra("is_night", false);
        tag = intent.getStringExtra("tag");
        entrance = intent.getStringExtra("entrance");
        orderId = intent.getStringExtra("order_id");
        orderStage = intent.getIntExtra("order_stage", -1);
        // Both extras default to false, so without them the window keeps the normal status and
        // navigation bars.
        if (intent.getBooleanExtra("fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (intent.getBooleanExtra("isHideNavigation", false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // Set before initViews, so subclass code run from there already sees the stored direction
        // mode.
        lastDirectionMode = newMapSettingData.viewModel;
        setContentView(getResLayout());
        initViews();
        // Stays null if the subclass layout has no such text; then no click handler is attached.
        if (mNavSettingText != null) {
            mNavSettingText.setOnClickListener(v -> startAllSettingActivity());
        }
        reStartTimerTask();
    }

    protected abstract int getResLayout();

    protected abstract void initViews();

    protected abstract void initDefaultSkin();

    protected abstract void initDefaultDirection();

    protected abstract void initDefaultOpenTraffic();

    protected abstract void initDefaultNavVoice();

    protected abstract void startAllSettingActivity();

    /** Starts the idle time anew. */
    protected void reStartTimerTask() {
        // Removing first keeps at most one close pending. Without it, each call would add another
        // close, and the earliest one would still close the window ten seconds after it was
        // posted.
        handler.removeCallbacks(autoClose);
        handler.postDelayed(autoClose, AUTO_CLOSE_MILLIS);
    }

    /** Report value of the stored voice type. */
    protected String getTTSType() {
        // Stored voice types 0 to 3 each map to their report code; any other value gives an empty
        // string.
        switch (mSettingStorage.getNavTTSBroadcastTypeWithId()) {
            case 0:
                return "XX";
            case 1:
                return "JJ";
            case 2:
                return "JY";
            case 3:
                return "JJJ";
            default:
                return "";
        }
    }

    @Override
    protected void onDestroy() {
        // The pending close is dropped before the activity goes away, so onBackPressed is not run
        // on a destroyed window.
        handler.removeCallbacks(autoClose);
        setWindowShow(false);
        super.onDestroy();
    }
}
