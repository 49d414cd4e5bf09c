package com.didi.nav.sdk.common.data;

import com.didi.map.outer.model.LatLng;

/**
 * A stopover marker to draw: its position, its kind (0 start, 1 end, other a normal stopover;
 * MapDrawMarker picks the icon by it) and the z-index of the first marker of the list.
 */
public class DiDiMarkerPoint {
    public LatLng position;
    public int modes;
    public int zIndex;
}
