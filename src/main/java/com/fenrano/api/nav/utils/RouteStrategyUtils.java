package com.fenrano.api.nav.utils;

import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.fenrano.api.nav.enums.PathPlanningStrategy;

/**
 * Turns the public PathPlanningStrategy numbers into the engine's RouteStrategy flags, and the
 * public preference flags into a PathPlanningStrategy number.
 */
public final class RouteStrategyUtils {
    private static final int RAPID = 1, TIME = 2, HIGHWAY = 4, JAM = 8, CHARGE = 16, RESTRICT = 32;
    /** PathPlanningStrategy number and the preference bits it stands for. */
    private static final int[][] STRATEGIES = {
            {PathPlanningStrategy.DRIVING_DEFAULT, 0},
            {PathPlanningStrategy.DRIVING_RAPID_ARRIVAL, RAPID},
            {PathPlanningStrategy.DRIVING_TIME_FIRST, TIME},
            {PathPlanningStrategy.DRIVING_HIGHWAY_FIRST, HIGHWAY},
            {PathPlanningStrategy.DRIVING_AVOID_CONGESTION, JAM},
            {PathPlanningStrategy.DRIVING_AVOID_CHARGE, CHARGE},
            {PathPlanningStrategy.DRIVING_AVOID_RESTRICT, RESTRICT},
            {PathPlanningStrategy.DRIVING_RAPID_ARRIVAL_TIME_FIRST, RAPID | TIME},
            {PathPlanningStrategy.DRIVING_RAPID_ARRIVAL_HIGHWAY_FIRST, RAPID | HIGHWAY},
            {PathPlanningStrategy.DRIVING_RAPID_ARRIVAL_AVOID_CONGESTION, RAPID | JAM},
            {PathPlanningStrategy.DRIVING_RAPID_ARRIVAL_AVOID_CHARGE, RAPID | CHARGE},
            {PathPlanningStrategy.DRIVING_RAPID_ARRIVAL_AVOID_RESTRICT, RAPID | RESTRICT},
            {PathPlanningStrategy.DRIVING_TIME_FIRST_AVOID_CONGESTION, TIME | JAM},
            {PathPlanningStrategy.DRIVING_TIME_FIRST_AVOID_CHARGE, TIME | CHARGE},
            {PathPlanningStrategy.DRIVING_TIME_FIRST_AVOID_RESTRICT, TIME | RESTRICT},
            {PathPlanningStrategy.DRIVING_HIGHWAY_FIRST_AVOID_CONGESTION, HIGHWAY | JAM},
            {PathPlanningStrategy.DRIVING_HIGHWAY_FIRST_AVOID_RESTRICT, HIGHWAY | RESTRICT},
            {PathPlanningStrategy.DRIVING_AVOID_CONGESTION_AVOID_CHARGE, JAM | CHARGE},
            {PathPlanningStrategy.DRIVING_AVOID_CONGESTION_AVOID_RESTRICT, JAM | RESTRICT},
            {PathPlanningStrategy.DRIVING_AVOID_CHARGE_AVOID_RESTRICT, CHARGE | RESTRICT},
    };

    private RouteStrategyUtils() {
    }

    /** An unknown number (NO_STRATEGY included) gives the default: recommended routes only. */
    public static RouteStrategy strategyConvert(int strategy) {
        int bits = 0;
        for (int[] s : STRATEGIES) {
            if (s[0] == strategy) {
                bits = s[1];
            }
        }
        return new RouteStrategy(bits == 0 || (bits & RAPID) != 0, (bits & TIME) != 0, (bits & HIGHWAY) != 0,
                (bits & JAM) != 0, (bits & CHARGE) != 0, (bits & RESTRICT) != 0);
    }

    /**
     * Flags in IDMapNavi order. Avoiding highways or ferries has no strategy number and is not
     * kept; a mix that has no number keeps the first two preferences in the order rapid, time,
     * highway, congestion, charge, restrict.
     */
    public static int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidToll, boolean avoidCost,
                                      boolean avoidFerry, boolean highwayFirst, boolean smartPlan) {
        int bits = (smartPlan ? RAPID : 0) | (highwayFirst ? HIGHWAY : 0) | (congestion ? JAM : 0)
                | (avoidToll || avoidCost ? CHARGE : 0);
        while (bits != 0) {
            for (int[] s : STRATEGIES) {
                if (s[1] == bits) {
                    return s[0];
                }
            }
            bits &= ~Integer.highestOneBit(bits);
        }
        return PathPlanningStrategy.DRIVING_DEFAULT;
    }
}
