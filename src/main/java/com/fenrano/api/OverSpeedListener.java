package com.fenrano.api;

/** Hears the engine's over-speed state changes (NavigationManager.setOverSpeedListener). */
public interface OverSpeedListener {
    /** One change: type 0 when over speed starts, 1 when it ends; velocity from the GPS point if known. */
    class OverSpeedEvent {
        public int type;
        public float velocity;
    }

    void onOverSpeed(OverSpeedEvent event);
}
