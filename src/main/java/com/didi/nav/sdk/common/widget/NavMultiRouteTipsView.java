/*
 * Shows a dismissible tip at most once per instance, and stops showing it for a user once it has
 * been closed three times. The close count is kept in private SharedPreferences under a key built
 * from a prefix plus the current user id, passed through DigestUtil.digest. show loads the count
 * lazily into showCount, and hide increments it and saves it.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.fenrano.api.DigestUtil;

/**
 * 多路线上报提示View
 */
public class NavMultiRouteTipsView extends LinearLayout {
    private static final String KEY_MULTI_ROUTE_TIPS = "KEY_MULTI_ROUTE_TIPS_";

    private static final int INIT_VALUE = -1;
    /**
     * -1 means the count has not been loaded yet; the first show replaces it with the stored
     * count, or 0 if none is stored.
     */
    private int showCount = INIT_VALUE;
    private final SharedPreferences preferences;
    public boolean hasShown = false;

    public NavMultiRouteTipsView(Context context) {
        this(context, null);
    }

    public NavMultiRouteTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavMultiRouteTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.nav_multi_route_tips_view, this, true);
        setOrientation(LinearLayout.VERTICAL);
        // The close button routes through hide, so each close is counted.
        findViewById(R.id.iv_tips_close).setOnClickListener(v -> hide());
        preferences = context.getSharedPreferences("com.fenrano.api.NavMultiRouteTipsViewPref", Context.MODE_PRIVATE);
    }

    public void show(String scene) {
        if (showCount == INIT_VALUE) {
            String key = KEY_MULTI_ROUTE_TIPS + NavigationGlobalInfo.getInstance().getUserId();
            key = DigestUtil.digest(key);
            // 读取提示显示次数
            showCount = preferences.getInt(key, 0);
        }

        // At 3 the tip is marked as shown and hidden for this instance, and no report is sent.
        if (showCount >= 3) { // show Count >= 3, hide itself
            hasShown = true;
            setVisibility(GONE);
            return;
        }

        // 每个实例只显示一次
        if (!hasShown) {
            hasShown = true;
            setVisibility(VISIBLE);
            // The report fires only on the call that actually makes the view visible.
            NavigationOmegaReport.navMultiRouteTipsShowReport(scene);
        } else {
            setVisibility(GONE);
        }
    }

    public void hide() {
        // Only a visible tip counts as closed, so hide calls on a hidden view do not raise the
        // count. apply writes the new value asynchronously.
        if (getVisibility() == VISIBLE) {
            String key = KEY_MULTI_ROUTE_TIPS + NavigationGlobalInfo.getInstance().getUserId();
            key = DigestUtil.digest(key);
            showCount++;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, showCount);
            editor.apply();
            setVisibility(GONE);
        }
    }
}
