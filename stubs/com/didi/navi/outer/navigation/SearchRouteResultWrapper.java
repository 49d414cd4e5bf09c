// Stand-in for the navigation engine's route search result (com.didi.navi.outer.navigation.SearchRouteResultWrapper, not served).
package com.didi.navi.outer.navigation;

import com.fenrano.api.NaviRoute;

import java.util.ArrayList;

public class SearchRouteResultWrapper {
    private final ArrayList<NaviRoute> routes;
    private final String errorCode;
    private final String recommendInfo;

    private SearchRouteResultWrapper(Builder b) {
        routes = b.routes;
        errorCode = b.errorCode;
        recommendInfo = b.recommendInfo;
    }

    public ArrayList<NaviRoute> getRoutes() { return routes; }

    public String getErrorCode() { return errorCode; }

    public String getRecommendInfo() { return recommendInfo; }

    /** The error code as text, "" when there is none. */
    public String getErrMessage() {
        return errorCode == null ? "" : errorCode;
    }

    @Override
    public String toString() {
        return "SearchRouteResultWrapper{routes=" + (routes == null ? 0 : routes.size()) + ", errorCode=" + errorCode + "}";
    }

    public static class Builder {
        private ArrayList<NaviRoute> routes;
        private String errorCode;
        private String recommendInfo;

        public Builder setRoutes(ArrayList<NaviRoute> routes) { this.routes = routes; return this; }

        public Builder setErrorCode(String errorCode) { this.errorCode = errorCode; return this; }

        public Builder setRecommendInfo(String recommendInfo) { this.recommendInfo = recommendInfo; return this; }

        public SearchRouteResultWrapper build() { return new SearchRouteResultWrapper(this); }
    }
}
