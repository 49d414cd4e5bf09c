/*
 * Same shape as the day skin but with night resources: one eager instance behind getInstance, its
 * five ids spread by SkinProvider over the background, text, selected-text, sure-image and
 * cancel-image keys.
 */
package com.didi.nav.sdk.common.widget.skin;

import com.didi.nav.sdk.common.R;

/**
 * The night skin of the navigation views.
 */
public final class NightSkinProvider extends SkinProvider {

    private static final NightSkinProvider INSTANCE = new NightSkinProvider();

    private NightSkinProvider() {
        super(R.color.nav_skin_night_bg, R.color.nav_skin_night_text, R.color.nav_skin_night_text_selected,
                R.drawable.nav_skin_night_sure, R.drawable.nav_skin_night_cancel);
    }

    public static NightSkinProvider getInstance() {
        return INSTANCE;
    }
}
