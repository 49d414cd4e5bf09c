package com.didi.flp.events;

/**
 * Posted on the EventBus when the fused provider's slopeStatus changes.
 */
public class HawiisdkEventSetSlopeStatus {
    public final int slopeStatus;

    public HawiisdkEventSetSlopeStatus(int slopeStatus) {
        this.slopeStatus = slopeStatus;
    }
}
