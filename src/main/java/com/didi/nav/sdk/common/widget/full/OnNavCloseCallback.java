package com.didi.nav.sdk.common.widget.full;

/**
 * Told when the driver closes the full navigation view.
 */
public interface OnNavCloseCallback {
    void onNavClosed();
}
