/*
 * Sets or clears light status bar mode for an activity's window.
 */
package com.fenrano.api;

import android.app.Activity;

public interface StatusBarStyler {

    void setLightStatusBar(Activity activity, boolean enabled);
}
