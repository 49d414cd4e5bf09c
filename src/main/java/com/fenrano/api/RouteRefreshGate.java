/*
 * Allows a route refresh only while the enabled switch is on and the last reported velocity
 * reached the threshold; both flags start true, so refresh is allowed before any speed update.
 */
package com.fenrano.api;

public final class RouteRefreshGate {

    private boolean enabled = true;
    private boolean fastEnough = true;

    public void updateSpeed(NavigationAttachResult attachResult) {
        // Exactly 1.38f still counts as fast enough.
        fastEnough = attachResult.velocity >= 1.38f;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean shouldRefresh() {
        return enabled && fastEnough;
    }
}
