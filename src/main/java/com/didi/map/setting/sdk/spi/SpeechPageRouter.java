package com.didi.map.setting.sdk.spi;

import android.app.Activity;

/**
 * Opens the host app's voice package page, found as a service provider.
 */
public interface SpeechPageRouter {
    void speechPageClicked(Activity activity, String planId, String mapId);
}
