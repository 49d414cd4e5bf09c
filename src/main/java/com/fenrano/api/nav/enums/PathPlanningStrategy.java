/*
 * Integer codes for route planning preferences. Single preferences use 0 to 6, and -1 means no
 * strategy. Each two-preference combination has its own code from 30 to 42 instead of being built
 * from its parts, so callers must pick the combined constant. For example, rapid arrival (1) with
 * avoid charge (5) is 33, not 1|5. The combined constants are declared out of numeric order, with
 * 30 to 32 listed last.
 */
package com.fenrano.api.nav.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 路径规划策略
 */
public class PathPlanningStrategy {

    /** 默认，不指定具体的规划策略，用于进行2.0沿途算路 */
    public static final int NO_STRATEGY = -1;
    /** 可以避堵，且更快，默认策略。 */
    public static final int DRIVING_DEFAULT = 0;
    /** 较快 */
    public static final int DRIVING_RAPID_ARRIVAL = 1;
    /** 最快 */
    public static final int DRIVING_TIME_FIRST = 2;
    /** 最短距离 */
    public static final int DRIVING_HIGHWAY_FIRST = 3;
    /** 少走拥扰路*/
    public static final int DRIVING_AVOID_CONGESTION = 4;
    /** 避收费*/
    public static final int DRIVING_AVOID_CHARGE = 5;
    /** 避开限行*/
    public static final int DRIVING_AVOID_RESTRICT = 6;

    /** 较快 && 避收费 */
    public static final int DRIVING_RAPID_ARRIVAL_AVOID_CHARGE = 33;
    /** 较快 && 避开限行 */
    public static final int DRIVING_RAPID_ARRIVAL_AVOID_RESTRICT = 34;
    /** 最快 && 少走拥扰路 */
    public static final int DRIVING_TIME_FIRST_AVOID_CONGESTION = 35;
    /** 最快 && 避收费 */
    public static final int DRIVING_TIME_FIRST_AVOID_CHARGE = 36;
    /** 最快 && 避开限行 */
    public static final int DRIVING_TIME_FIRST_AVOID_RESTRICT = 37;
    /** 最短距离 && 少走拥扰路 */
    public static final int DRIVING_HIGHWAY_FIRST_AVOID_CONGESTION = 38;
    /** 最短距离 && 避开限行 */
    public static final int DRIVING_HIGHWAY_FIRST_AVOID_RESTRICT = 39;
    /** 少走拥扰路 && 避收费  */
    public static final int DRIVING_AVOID_CONGESTION_AVOID_CHARGE = 40;
    /** 少走拥扰路 && 避开限行 */
    public static final int DRIVING_AVOID_CONGESTION_AVOID_RESTRICT = 41;
    /** 避收费 && 避开限行 */
    public static final int DRIVING_AVOID_CHARGE_AVOID_RESTRICT = 42;
    /** 较快 && 最快 */
    public static final int DRIVING_RAPID_ARRIVAL_TIME_FIRST = 30;
    /** 较快 && 最短距离 */
    public static final int DRIVING_RAPID_ARRIVAL_HIGHWAY_FIRST = 31;
    /** 较快 && 少走拥扰路 */
    public static final int DRIVING_RAPID_ARRIVAL_AVOID_CONGESTION = 32;

    /**
     * Retained in source only and declares no allowed values, so nothing checks that an int
     * belongs to this set.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlanningStrategy {
    }
}
