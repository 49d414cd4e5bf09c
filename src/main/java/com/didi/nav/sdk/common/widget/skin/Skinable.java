package com.didi.nav.sdk.common.widget.skin;

/**
 * A view that redraws itself from a day or night SkinProvider.
 */
public interface Skinable {
    void onSkin(SkinProvider skinProvider);
}
