/*
 * Integer codes for why a route is recalculated: general recalculation (0), going off route (1),
 * or switching between parallel roads (4).
 */
package com.fenrano.api.nav.enums;

public class ReCalculateRouteType {

    private ReCalculateRouteType() {}

    /** 重算路线为通用算路 */
    public static final int ROUTE_TYPE_COMMON = 0;
    /** 重算路线为偏航 */
    public static final int ROUTE_TYPE_YAW = 1;
    /** 重算路线切换副辅路*/
    public static final int ROUTE_TYPE_PARALLEL_ROAD = 4;
}
