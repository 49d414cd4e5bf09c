/*
 * Places the map's scale bar and logo together through DidiUiSettings at the same left offset and
 * a shared bottom offset. The offsets are converted from dp to pixels once in the constructor.
 * resetScaleAndoLogoPosition then applies them, choosing the bottom offset by mode.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;

import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.fenrano.api.DidiUiSettings;

public class LogoAndScalePresenter {

    private static final String TAG = "LogoAndScalePresenter";
    private DidiUiSettings uiSettings;
    public static final int MODE_WITH_SETTING_BTN = 0;
    public static final int MODE_WITHOUT_SETTING_BTN = 1;

    // logo和比例尺左边距都为10 dp
    private int logoLeft;
    // 有”地图设置”按钮时, 底边距
    private int logoWithSettingBtnNormal;
    // 没有”地图设置”按钮时, 底边距
    @SuppressWarnings("FieldCanBeLocal")
    private int logoWithoutSettingBtnNormal;

    public LogoAndScalePresenter(Context context, DidiUiSettings settings) {
        uiSettings = settings;
        // Converts dp to pixels; at a density of 3, 10 dp becomes 30 px and 65 dp becomes 195 px.
        logoLeft = UtilsFunction.dip(context,10f);
        logoWithSettingBtnNormal = UtilsFunction.dip(context, 65f);
        logoWithoutSettingBtnNormal = logoLeft;
    }

    /**
     * A null uiSettings makes this a no-op. Any mode other than MODE_WITHOUT_SETTING_BTN,
     * including unknown values, uses the larger bottom offset.
     */
    public void resetScaleAndoLogoPosition(int mode, String source) {
        if (uiSettings == null) {
            return;
        }
        MR2Log.i(TAG, "resetScaleAndLogoPosition, mode:" + mode + ", sour:" + source);
        int logoBottom = logoWithSettingBtnNormal;
        if (mode == MODE_WITHOUT_SETTING_BTN) {
            logoBottom = logoWithoutSettingBtnNormal;
        }
        uiSettings.setScaleAndLogoMode(4);
        uiSettings.setScaleViewLeft(logoLeft);
        uiSettings.setScaleViewBottom(logoBottom);
        uiSettings.setLogoLeft(logoLeft);
        uiSettings.setLogoBottom(logoBottom);
    }
}
