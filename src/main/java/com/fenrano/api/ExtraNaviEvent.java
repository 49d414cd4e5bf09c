/*
 * Extends NavigationPlanParam with one public, mutable extraInfo field holding a
 * NavigationAttachResult. Both constructors pass every other argument straight to the superclass
 * and then store extraInfo.
 */
package com.fenrano.api;

import java.util.List;

public class ExtraNaviEvent extends NavigationPlanParam {
    public NavigationAttachResult extraInfo;

    public ExtraNaviEvent(RoutePoint departure, RoutePoint destination, int passengerCount, boolean isRoundTrip, boolean isConfirm, int travelMode, String locale, float score, String serviceType, String cityCode, int alternativeRoutesThreshold, boolean traffic, List<PassNode> viaNodes, String decodeKeyVer, NavigationAttachResult extraInfo) {
        super(departure, destination, passengerCount, isRoundTrip, isConfirm, travelMode, locale, score, serviceType, cityCode, alternativeRoutesThreshold, traffic, viaNodes, decodeKeyVer);
        this.extraInfo = extraInfo;
    }

    /**
     * Same as the first constructor, but it calls the superclass overload that takes no
     * decodeKeyVer, so that value is whatever that overload leaves it.
     */
    public ExtraNaviEvent(RoutePoint departure, RoutePoint destination, int passengerCount, boolean isRoundTrip, boolean isConfirm, int travelMode, String locale, float score, String serviceType, String cityCode, int alternativeRoutesThreshold, boolean traffic, List<PassNode> viaNodes, NavigationAttachResult extraInfo) {
        super(departure, destination, passengerCount, isRoundTrip, isConfirm, travelMode, locale, score, serviceType, cityCode, alternativeRoutesThreshold, traffic, viaNodes);
        this.extraInfo = extraInfo;
    }
}
