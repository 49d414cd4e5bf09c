/*
 * Provides a styler that sets status bar visibility flags directly, plus a static helper that
 * makes the bar transparent and places a status-bar-high black view of the given opacity in the
 * content frame.
 */
package com.fenrano.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class StatusBarStyleTint implements StatusBarStyler {

    @Override
    public void setLightStatusBar(Activity activity, boolean enabled) {
        // Replaces all system UI visibility flags with layout-fullscreen and, if enabled, light-status-bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                (enabled ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0) | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setStatusBarTint(Activity activity, int color) {
        // The bar is made transparent before the tint view is added, so that view is what shows
        // through.
        makeStatusBarTransparent(activity);
        addTintView(activity, color);
    }

    private static void makeStatusBarTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = activity.getWindow().getDecorView();
        // ORs the fullscreen layout flag into the existing flags, unlike setLightStatusBar, which
        // overwrites them.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    private static void addTintView(Activity activity, int color) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // A second child is taken to be a tint view from an earlier call and is recolored, so
        // repeat calls do not stack views.
        if (contentView.getChildCount() > 1) {
            contentView.getChildAt(1).setBackgroundColor(Color.argb(color, 0, 0, 0));
        } else {
            contentView.addView(createTintView(activity, color));
        }
    }

    private static View createTintView(Activity activity, int color) {
        View tintView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        tintView.setLayoutParams(layoutParams);
        // color acts as the alpha of pure black: 128 gives 0x80000000, about half-opaque black,
        // and 255 gives fully opaque black.
        tintView.setBackgroundColor(Color.argb(color, 0, 0, 0));
        return tintView;
    }

    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name in the android package.
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }
}
