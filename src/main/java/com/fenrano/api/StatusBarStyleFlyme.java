/*
 * Toggles Meizu's dark status bar icon flag through reflection on WindowManager.LayoutParams. It
 * reads the flag bit from a static field, sets or clears that bit in the window's meizuFlags
 * field, and reapplies the attributes. Any failure, such as the fields not existing on other
 * systems, is printed and otherwise ignored.
 */
package com.fenrano.api;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class StatusBarStyleFlyme implements StatusBarStyler {

    @Override
    public void setLightStatusBar(Activity activity, boolean enabled) {
        WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
        try {
            Class<?> layoutClass = WindowManager.LayoutParams.class;
            Field darkFlag = layoutClass.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = layoutClass.getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(winParams);
            if (enabled) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(winParams, value);
            // Editing the params object does not update the window by itself; setAttributes
            // applies the change.
            activity.getWindow().setAttributes(winParams);
            darkFlag.setAccessible(false);
            meizuFlags.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
