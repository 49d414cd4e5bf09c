/*
 * Mutable holder for one lane-guidance item: position, lane counts, arrow data, an optional
 * bitmap, link id and recommendation state.
 */
package com.fenrano.api;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;

public class NavigationLaneDescriptor {
    public String arrowType;

    public String arrowIcon;

    public String laneDirection;

    public String roadName;

    public int id;

    public int startIndex;

    public LatLng point = null;

    public Bitmap icon = null;

    public int laneCount;

    /** Lanes of laneCount that have no arrow. */
    public int emptyCount;

    public int laneType;

    public long linkId;

    public String nameText;

    public int recommendState;

    @Override
    public String toString() {
        // Joins most fields with commas but leaves out icon, emptyCount and nameText.
        return "NavigationLaneDescriptor{" +
                " "+startIndex+","+point+","+arrowType+","+arrowIcon+","+laneDirection+","+laneCount+","+laneType+","+linkId+","+id+","+roadName+","+recommendState+""+
                '}';
    }

}
