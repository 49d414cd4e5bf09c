/*
 * Styles an activity's status bar through one StatusBarStyler picked from RomDetector results when
 * the class loads. setStatusBarStyle records the requested mode and color, paints the color, then
 * sets light status bar mode through the styler. adjustIconsForColor derives that mode from the
 * brightness of a color.
 */
package com.fenrano.api;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.didi.commoninterfacelib.R;

public class StatusBarHelper {

    private static StatusBarStyler styler;
    /**
     * These two fields hold the last values given to setStatusBarStyle; setDarkMode and
     * adjustIconsForColor do not update them.
     */
    private static boolean darkMode;
    private static int statusBarColor;

    static {
        // Because supportsStatusBarTint returns true, MIUI gets StatusBarStyleMiuiNew; otherwise
        // Flyme gets StatusBarStyleFlyme, and everything else gets StatusBarStyleDefault.
        if (RomDetector.isMIUI() && RomDetector.supportsStatusBarTint()) {
            styler = new StatusBarStyleMiuiNew();
        } else if (RomDetector.isMIUI()) {
            styler = new StatusBarStyleMiuiLegacy();
        } else if (RomDetector.isFlyme()) {
            styler = new StatusBarStyleFlyme();
        } else if (RomDetector.supportsStatusBarTint()) {
            styler = new StatusBarStyleDefault();
        } else {
            styler = new StatusBarStyleTint();
        }
    }

    public static boolean isDarkMode() {
        return darkMode;
    }

    public static int getStatusBarColor() {
        return statusBarColor;
    }

    public static void setDarkMode(Activity activity, boolean isDarkMode) {
        if (activity == null) {
            return;
        }

        styler.setLightStatusBar(activity, isDarkMode);
    }

    /**
     * 设置页面的状态栏颜色
     */
    public static void setStatusBarStyle(Activity activity, boolean isDarkMode, int color) {
        if (activity == null) {
            return;
        }
        darkMode = isDarkMode;
        statusBarColor = color;
        // The tint styler gets a theme switch instead of painting; the values above are already
        // recorded by this point.
        if (styler instanceof StatusBarStyleTint) {
            activity.setTheme(R.style.GlobalActivity50);
            return;
        }

        // Painting comes first because applyStatusBarColor replaces the whole system UI visibility
        // flag set, which would wipe a light-status-bar flag set earlier.
        applyStatusBarColor(activity, color);
        styler.setLightStatusBar(activity, isDarkMode);
    }

    /**
     * 设置页面状态栏颜色
     */
    public static void applyStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Adjust status bar icons based on the given background color.
     *
     * @param activity the Activity to be styled
     * @param backgroundColor toolbar background color
     */
    public static void adjustIconsForColor(Activity activity, int backgroundColor) {
        if (activity == null) {
            return;
        }
        styler.setLightStatusBar(activity, isLightColor(backgroundColor));
    }

    private static boolean isLightColor(int color) {
        int[] rgb = splitRgb(color);
        double luma = 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2];
        // A color is light when its weighted brightness is 192 or more after truncation.
        // 0xFF336699 splits to 51, 102, 153, giving 92.565, truncated to 92, so it is not light;
        // white gives 255.
        return (int)luma >= 192;
    }

    private static int[] splitRgb(int color) {
        // Masking before shifting drops the alpha byte, so each channel stays within 0..255 with
        // no sign extension.
        int r = (0xff << 16 & color) >> 16;
        int g = (0xff << 8 & color) >> 8;
        int b = (0xff & color);
        return new int[]{r, g, b};
    }
}
