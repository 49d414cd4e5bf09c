/*
 * Toggles MIUI's dark status bar mode by reflection. It reads EXTRA_FLAG_STATUS_BAR_DARK_MODE from
 * MiuiWindowManager$LayoutParams and calls the window's setExtraFlags with that flag as the second
 * argument, and as the first argument the flag when enabled or 0 otherwise. Exceptions, such as
 * the class being absent on non-MIUI systems, are printed and swallowed.
 */
package com.fenrano.api;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarStyleMiuiLegacy implements StatusBarStyler {

    @Override
    public void setLightStatusBar(Activity activity, boolean enabled) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), enabled ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
