package com.didi.map.setting.sdk.pathprefer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.MapSettingOmega;
import com.didi.map.setting.sdk.R;

/**
 * The route preferences as a row of items that each switch on or off; every choice is stored at
 * once in the setting storage it was given.
 */
public class PathPreferenceView extends LinearLayout {

    public static final int AVOID_CONGESTION = 1;
    public static final int AVOID_TOLL = 2;
    public static final int AVOID_HIGHWAY = 4;
    public static final int HIGHWAY_FIRST = 8;

    private static final int[] PREFERENCES = {AVOID_CONGESTION, AVOID_TOLL, AVOID_HIGHWAY, HIGHWAY_FIRST};
    private static final int[] NAMES = {R.string.okfork_path_prefer_avoid_congestion, R.string.okfork_path_prefer_avoid_toll,
            R.string.okfork_path_prefer_avoid_highway, R.string.okfork_path_prefer_highway_first};

    private MapSettingManager storage;
    private int refer;
    private int openedPreference;

    public PathPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < PREFERENCES.length; i++) {
            final int preference = PREFERENCES[i];
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(v -> choose(preference));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Shows the preferences kept in storage. Outside the quick-setting window (isQuickSetting
     * false) the view keeps its day colours; refer names the page that opened it for the report.
     */
    public void setSettingStorage(MapSettingManager storage, boolean isQuickSetting, int refer) {
        this.storage = storage;
        this.refer = refer;
        openedPreference = storage.getPathPreference();
        refresh();
    }

    private void choose(int preference) {
        storage.setPathPreference(storage.getPathPreference() ^ preference);
        refresh();
    }

    private void refresh() {
        int preferences = storage.getPathPreference();
        for (int i = 0; i < PREFERENCES.length; i++) {
            TextView item = (TextView) getChildAt(i);
            boolean on = (preferences & PREFERENCES[i]) != 0;
            item.setSelected(on);
            item.setTextColor(on ? Color.WHITE : Color.DKGRAY);
            item.setBackgroundColor(on ? Color.rgb(0x21, 0x96, 0xF3) : Color.TRANSPARENT);
        }
    }

    /** Reports the preferences when they differ from those the view was opened with. */
    public void onDestroy(Context context) {
        if (storage != null && storage.getPathPreference() != openedPreference) {
            MapSettingOmega.add("map_setting_path_prefer_ck")
                    .add("refer", refer)
                    .add("prefer", storage.getPathPreference())
                    .report();
        }
    }
}
