/*
 * Holds one optional listener and a numeric display state for subclasses; isShowing counts states
 * 1 and 2 as on screen, and notifyListener drops events when no listener is set.
 */
package com.fenrano.api;

abstract class AbstractLightDisplay {
    private TrafficLightListener listener = null;
    protected int displayState = 0;

    public void setListener(TrafficLightListener listener) {
        this.listener = listener;
    }

    protected final boolean isShowing() {
        return 1 == displayState
                || 2 == displayState;
    }

    protected void notifyListener(int state, TrafficLightInfo info) {
        if (listener == null) {
            return;
        }
        listener.a(state, info);
    }
}
