package com.fenrano.api;

/**
 * Hears when the car starts or stops going over the speed limit.
 */
public interface OverSpeedListener {

    void onOverSpeed(OverSpeedEvent event);

    /** type 0: over the limit, 1: back under it; velocity: the car's speed from the engine's last fix. */
    class OverSpeedEvent {
        public int type;
        public float velocity;
    }
}
