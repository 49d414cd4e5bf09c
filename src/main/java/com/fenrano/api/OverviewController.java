package com.fenrano.api;

/** Keeps the overview current: when the engine asks for a refresh, the camera fits the route left to drive again. */
class OverviewController {
    private final NavigationOverlay view;

    OverviewController(NavigationOverlay view, NaviController naviController) {
        this.view = view;
    }

    /** Nothing to fit without a map or a drawn main route. */
    void refresh() {
        if (view.getDidiMap() == null || view.isMainRouteEmpty()) {
            return;
        }
        view.zoomToLeftRoute2D();
    }
}
