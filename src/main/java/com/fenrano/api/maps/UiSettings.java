package com.fenrano.api.maps;

import com.didi.map.outer.map.DidiMap;
import com.fenrano.api.DidiUiSettings;

/**
 * Defines the map's user interface state. You can retrieve an instance of this class
 * from {@link DiMap#getUiSettings()}.
 */
public final class UiSettings {

    /**
     * 显示Logo
     */
    public static final int SHOW_LOGO_ONLY = 1;
    /**
     * 显示比例尺
     */
    public static final int SHOW_SCALE_ONLY = 2;
    /**
     * 显示比例尺 和 Logo
     */
    public static final int SHOW_BOTH_LOGO_SCALE = 3;
    /**
     * 同时显示Logo 和 比例尺, 且只出现其中一个控件
     */
    public static final int SHOW_LOGO_SCALE_EXCLUSIVE = 4;
    /**
     * 都不显示
     */
    public static final int SHOW_NO_LOGO_SCALE = 5;

    private final DidiUiSettings uiSettings;
    /**
     * Used only by setZoomInTapCenterSwitch, which goes to the map itself rather than to the inner
     * settings.
     */
    private final DidiMap map;

    /**
     * 设置是否显示Logo，比例尺
     *
     * @param mode
     *       <li>{@link #SHOW_LOGO_ONLY}表示只显示Logo</li>
     *       <li>{@link #SHOW_SCALE_ONLY}表示只显示比例尺</li>
     *       <li>{@link #SHOW_BOTH_LOGO_SCALE}表示同时显示Logo 和 比例尺</li>
     *       <li>{@link #SHOW_LOGO_SCALE_EXCLUSIVE}表示同时显示Logo 和 比例尺,
     *       但只显示一个控件,优先显示Logo,然后显示比例尺</li>
     *       <li>{@link #SHOW_NO_LOGO_SCALE}表示都不显示</li>
     */
    public void setScaleAndLogoMode(int mode) {
        // mode is passed on unchecked. Values outside SHOW_LOGO_ONLY to SHOW_NO_LOGO_SCALE are
        // left to the inner settings.
        uiSettings.setScaleAndLogoMode(mode);
    }

    /**
     * 设置比例尺左边 Padding 距离
     */
    public void setScaleViewLeft(int pxLeft) {
        uiSettings.setScaleViewLeft(pxLeft);
    }

    /**
     * 设置比例尺底部 Padding 距离
     */
    public void setScaleViewBottom(int pxBottom) {
        uiSettings.setScaleViewBottom(pxBottom);
    }

    /**
     * 判断比例尺控件是否显示
     */
    public boolean isScaleViewVisible() {
        return uiSettings.isScaleViewVisible();
    }

    /**
     * 设置Logo左边 Padding 距离
     */
    public void setLogoLeft(int pxLeft) {
        uiSettings.setLogoLeft(pxLeft);
    }

    /**
     * 设置Logo底部 Padding 距离
     */
    public void setLogoBottom(int pxBottom) {
        uiSettings.setLogoBottom(pxBottom);
    }

    /**
     * Instantiates the UiSettings that wrap the map's own settings.
     * You obtain an instance of this class from {@link DiMap#getUiSettings()}.
     *
     * @param uiSettings the map's own UI settings
     */
    UiSettings(DidiUiSettings uiSettings, DidiMap map) {
        this.uiSettings = uiSettings;
        // The my-location button is always turned off when the wrapper is created, whatever the
        // map's own setting was.
        uiSettings.setMyLocationButtonEnabled(false);
        this.map = map;
    }

    /**
     * Sets the compass's visibility.
     *
     * @param enabled true if the compass should be visible
     */
    public void setCompassEnabled(boolean enabled) {
        uiSettings.setCompassEnabled(enabled);
    }

    public boolean isCompassEnabled() {
        return uiSettings.isCompassEnabled();
    }

    /**
     * Gets whether the zoom controls are enabled.
     *
     * @return true if the zoom controls are visible, false otherwise
     */
    public boolean isZoomControlsEnabled() {
        return uiSettings.isZoomControlsEnabled();
    }

    /**
     * Sets the zoom controls' visibility.
     *
     * @param enabled <code>true</code> = Enabled. <br/><code>false</code> = Disabled.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        uiSettings.setZoomControlsEnabled(enabled);
    }

    /**
     * Gets whether the zoom gestures are enabled.
     *
     * @return <code>true</code> if enabled.
     */
    public boolean isZoomEnabled() {
        return uiSettings.isZoomGesturesEnabled();
    }

    /**
     * Sets the zoom gesture control preference.
     *
     * @param enabled <code>true</code> = Enabled. <br/><code>false</code> = Disabled.
     */
    public void setZoomEnabled(boolean enabled) {
        // This writes the zoom gesture flag, which is separate from the zoom controls flag set by
        // setZoomControlsEnabled.
        uiSettings.setZoomGesturesEnabled(enabled);
    }

    /**
     * Gets whether the scrolling gestures are enabled.
     *
     * @return   <code>true</code> if enabled.
     */
    public boolean isScrollEnabled() {
        return uiSettings.isScrollGesturesEnabled();
    }

    /**
     * Disables or enables scrolling gestures during user interaction.
     *
     * @param enabled <code>true</code> = Enabled. <br/><code>false</code> = Disabled.
     */
    public void setScrollEnabled(boolean enabled) {
        uiSettings.setScrollGesturesEnabled(enabled);
    }

    /**
     * Gets whether the tilt (3D) gestures are enabled.
     *
     * @return <code>true</code> if enabled.
     */
    public boolean isTiltEnabled() {
        return uiSettings.isTiltGesturesEnabled();
    }

    /**
     * Disables or enables tilt (3D) gestures during user interaction.
     *
     * @param enabled <code>true</code> = Enabled. <br/><code>false</code> = Disabled.
     */
    public void setTiltEnabled(boolean enabled) {
        uiSettings.setTiltGesturesEnabled(enabled);
    }

    /**
     * Checks whether the rotation gestures are enabled or disabled.
     *
     * @return <code>true</code> if enabled.
     */
    public boolean isRotateGesturesEnabled() {
        return uiSettings.isRotateGesturesEnabled();
    }

    /**
     * Disables or enables rotation gestures during user interaction.
     *
     * @param enabled true if the rotate gesture should be enabled
     */
    public void setRotateGesturesEnabled(boolean enabled) {
        uiSettings.setRotateGesturesEnabled(enabled);
    }

    /**
     * Disables or enables all gestures during user interaction.
     *
     * @param enabled true if the gestures should be enabled
     */
    public void setAllGesturesEnabled(boolean enabled) {
        uiSettings.setAllGesturesEnabled(enabled);
    }

    /**
     * 开关双击放大时的中心点切换
     * @param flag
     *           <li>true时表示双击地图放大时的放大中心点会切换为屏幕绝对中心点</li>
     *           <li>false时表示双击地图放大时的放大中心点会切换为地图内的手势点击位置，手势点击位置不一定是地图绝对中心点。</li>
     */
    public void setZoomInTapCenterSwitch(boolean flag) {
        // Unlike the other settings, this one goes to the map instead of the inner settings
        // object.
        map.setZoomInTapCenterSwitch(flag);
    }
}
