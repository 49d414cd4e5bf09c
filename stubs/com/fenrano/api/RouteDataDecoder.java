// Stand-in for the navigation engine's route-buffer decoder (part of the native engine, not in the tree): route
// data passes through undecoded, as the engine stand-in hands it on; it reads no lanes from it, so the lane
// infos of a decode are empty.
package com.fenrano.api;

import java.util.ArrayList;

public class RouteDataDecoder {
    /** The lanes read by the last decode. */
    public final ArrayList<EventInfo> laneInfos = new ArrayList<>();

    public RouteDataDecoder(NaviContext context) {
    }

    public byte[] decode(byte[] data) {
        return data;
    }
}
