/*
 * Supplies the day colours and images through one eagerly created shared instance; the private
 * constructor forces callers through getInstance, and SkinProvider spreads the five ids over its
 * keys.
 */
package com.didi.nav.sdk.common.widget.skin;

import com.didi.nav.sdk.common.R;

/**
 * The day skin of the navigation views.
 */
public final class DaySkinProvider extends SkinProvider {

    private static final DaySkinProvider INSTANCE = new DaySkinProvider();

    private DaySkinProvider() {
        super(R.color.nav_skin_day_bg, R.color.nav_skin_day_text, R.color.nav_skin_day_text_selected,
                R.drawable.nav_skin_day_sure, R.drawable.nav_skin_day_cancel);
    }

    public static DaySkinProvider getInstance() {
        return INSTANCE;
    }
}
