package com.didi.nav.sdk.common.widget.skin;

import com.didi.nav.sdk.common.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the skin keys the navigation views ask for to the resource ids of one skin (day or
 * night). Each key belongs to one role: a background colour, a text colour, a selected text
 * colour, a confirming image (sure buttons, icons) or a cancelling image. The status bar is a
 * night bar (light text) in both skins, so its background stays dark.
 */
public abstract class SkinProvider {

    private static final String[] BACKGROUND_KEYS = {"FULL_NAV_CARD_BG_V2", "NAV_BOTTOM_WINDOW_BG",
            "NAV_YAW_REASON_CANCEL_LAYOUT_BG", "NAV_YAW_REASON_COUNDOWN_TEXT_BG", "NAV_YAW_REASON_SURE_LAYOUT_BG",
            "btnBgV2", "btnNavContinueBg", "dynamicViewBg",
            "ful_nav_multi_route_content_view_bg", "ful_nav_multi_route_notice_view_bg", "navBigCardBgColor",
            "nav_avoid_jam_container_bg", "nav_avoid_jam_notice_layout_bg"};
    private static final String[] TEXT_KEYS = {"NAV_YAW_REASON_BTN_TEXT_COLOR", "NAV_YAW_REASON_COUNDOWN_TEXT_COLOR",
            "NAV_YAW_REASON_TIMER_COLOR", "NAV_YAW_REASON_TITLE_COLOR", "dynamicCancelTextColor", "dynamicSureTextColor",
            "ful_nav_multi_route_notice_txt_color", "ful_nav_multi_route_text", "ful_nav_multi_route_traffic_light_color",
            "navAvoidJamCancelTextColor", "navAvoidJamTextColor", "navNormalInfoTextColor",
            "nav_avoid_jam_notice_text_color"};
    private static final String[] SELECTED_TEXT_KEYS = {"btnNavContinueTextColor", "ful_nav_multi_route_text_selected",
            "ful_nav_multi_route_traffic_light_color_selected", "navHighWayTextColor"};
    private static final String[] SURE_IMAGE_KEYS = {"FUL_NAV_BIG_BG_LEFT_IMG", "FUL_NAV_BIG_BG_RIGHT_IMG",
            "FUL_NAV_BIG_BG_UP_IMG", "NAV_YAW_REASON_SURE_BTN_BG", "NAV_YAW_REASON_SURE_BTN_BG_V9", "btnLoadIconImg",
            "dynamicSureTextIconV9", "ful_nav_multi_route_notice_img", "ful_nav_multi_route_tag_drawable",
            "navAvoidJamSureTextIcon", "navBigCardBgIcon", "nav_avoid_jam_notice_img"};
    private static final String[] CANCEL_IMAGE_KEYS = {"NAV_YAW_REASON_CANCEL_BTN_BG",
            "NAV_YAW_REASON_CANCEL_BTN_BG_V9", "NAV_YAW_REASON_CLOSE_DRAWABLE", "NAV_YAW_REASON_CLOSE_DRAWABLE_V9",
            "dynamicCancelTextIconV9", "navAvoidJamCancelTextIcon"};

    private final Map<String, Integer> resources = new HashMap<>();
    /** Set while fast navigation runs; the skin's resources are the same in both modes. */
    private boolean isFastMode;

    protected SkinProvider(int background, int text, int selectedText, int sureImage, int cancelImage) {
        put(background, BACKGROUND_KEYS);
        put(text, TEXT_KEYS);
        put(selectedText, SELECTED_TEXT_KEYS);
        put(sureImage, SURE_IMAGE_KEYS);
        put(cancelImage, CANCEL_IMAGE_KEYS);
        resources.put("STATUS_BAR_BG_COLOR_V2", R.color.nav_status_bar_bg_color);
    }

    private void put(int resId, String[] keys) {
        for (String key : keys) {
            resources.put(key, resId);
        }
    }

    public int getResourceInt(String key) {
        return getResourceInt(key, 0);
    }

    /**
     * The resource id for the key, or defaultValue for a key this skin does not know.
     */
    public int getResourceInt(String key, int defaultValue) {
        Integer resId = resources.get(key);
        return resId == null ? defaultValue : resId;
    }

    public void setisFastMode(boolean isFastMode) {
        this.isFastMode = isFastMode;
    }
}
