package com.didi.nav.sdk.common.widget.full;

/**
 * Told by the full navigation view when the user closes navigation and when its activity goes away.
 */
public interface OnNavCloseCallback {
    void onNavClosed();

    void onActivityDestroy();
}
