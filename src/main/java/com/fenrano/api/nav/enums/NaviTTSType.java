package com.fenrano.api.nav.enums;

/**
 * TTS播报的数据类型
 */
public final class NaviTTSType {

    /**
     * Holds only constants. Values 1 to 6 are all used, but they are not declared in numeric
     * order.
     */
    private NaviTTSType() {}

    /** TTS播报类型 - 播报自定义TTS文本 */
    public static final int CUSTOM_TTS_TEXT = 4;

    /** TTS播报类型 - 播报引导信息 */
    public static final int NAVIINFO_TEXT = 1;

    /** TTS播报类型 - 播报开始导航提示 */
    public static final int NAVI_START_TEXT = 2;

    /** TTS播报类型 - 播报结束导航提示 */
    public static final int NAVI_END_TEXT = 3;

    /** TTS播报类型 - 打断当前播报，停止所有tts播放 */
    public static final int INTERRUPT_CURRENT = 5;
    /** TTS播报类型 - 偏航请求语音播报原始数据*/
    public static final int NAVI_YAW = 6;

}
