/*
 * Callback for setup's readiness; DefaultApolloApi.setup ignores it, so onReady is never called
 * there.
 */
package com.fenrano.api;

public interface ReadyListener {
    void onReady();
}
