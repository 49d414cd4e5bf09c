package com.didi.flp.events;

/**
 * Posted on the EventBus when the fused provider's flag changes.
 */
public class HawiisdkEventSetTunnelFlag {
    public final int flag;

    public HawiisdkEventSetTunnelFlag(int flag) {
        this.flag = flag;
    }
}
