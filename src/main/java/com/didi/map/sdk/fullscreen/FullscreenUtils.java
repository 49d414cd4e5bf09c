/*
 * Makes an activity's content draw under a transparent status bar, optionally with dark status bar
 * icons.
 */
package com.didi.map.sdk.fullscreen;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a page draw under a transparent status bar.
 */
public final class FullscreenUtils {
    private FullscreenUtils() {
    }

    /** lightStatusBar: dark status bar icons, for light pages. */
    public static void openFullScreenModel(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        // A translucent status flag would make the system ignore the status bar color, so it is
        // cleared before the color is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds itself for the transparent color to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lays content out under the status bar while keeping the bar shown; setSystemUiVisibility
        // replaces the decor view's earlier flags rather than adding to them.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
