/*
 * Maps a route's display name to a fixed label when it is one of the three route labels or
 * contains candidateLabel; any other name passes through unchanged.
 */
package com.fenrano.api;

public class RouteNameFormatter {
    private static final String routeLabelFirst = "路线一";
    private static final String routeLabelSecond = "路线二";
    private static final String routeLabelThird = "路线三";
    private static final String currentRouteLabel = "当前路线";
    private static final String candidateLabel = "备选";

    public static String normalizeRouteName(boolean isCurrentRoute, int index, String rawName) {
        if (isGenericRouteName(rawName)) {
            if (isCurrentRoute) {
                return currentRouteLabel;
            }

            // Indexes 0 and 2 map to the first and third labels, and any other index below 3 maps
            // to routeLabelSecond; indexes of 3 or more keep rawName even when it is generic.
            if (index < 3) {
                return index == 0 ? routeLabelFirst : index == 2 ? routeLabelThird : routeLabelSecond;
            }
        }
        return rawName;
    }

    private static boolean isGenericRouteName(String routeName) {
        return routeLabelFirst.equals(routeName) || routeLabelSecond.equals(routeName)
                || routeLabelThird.equals(routeName) || routeName.contains(candidateLabel);
    }
}
