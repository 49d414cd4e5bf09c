/*
 * Integer codes for the navigation data source: real GPS (1), simulated data (2), or invalid (-1).
 */
package com.fenrano.api.nav.enums;

public class NaviType {
    private NaviType() {}
    /** 使用真实GPS数据进行导航. */
    public static final int GPS = 1;

    /** 使用模拟数据进行导航. */
    public static final int EMULATOR = 2;

    /** 无效或未知的导航类型. */
    public static final int NONE = -1;
}
