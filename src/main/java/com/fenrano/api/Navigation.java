package com.fenrano.api;

/** A navigation engine view (smallest form; members join with the wrappers that implement it). */
public interface Navigation {
    /** Engine configuration handed along with a route calculation result. */
    class Config2 {
    }

    /** Hears a route search start and finish (routes null on failure, with the reason in the message). */
    interface SearchRouteCallback {
        void onBeginToSearch();

        void onFinishToSearch(java.util.ArrayList<NaviRoute> routes, String message, Config2 config);
    }
}
