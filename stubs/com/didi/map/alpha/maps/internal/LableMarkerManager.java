// Stand-in for the map engine's route-label manager (com.didi.map.alpha.maps.internal.LableMarkerManager, not
// served): here only the description of one label bubble that the engine hands to a bubble renderer.
package com.didi.map.alpha.maps.internal;

public class LableMarkerManager {

    /** One label: its text, type, background file and the text size, colours and paddings the renderer sets. */
    public static class MarkerInfo {
        public String text;
        public int labelType;
        public String bubbleFileName;
        public String thumbUrl;
        public int textColor;
        public String extraText;
        public float textSize;
        public int[] textColors;
        public int[] paddings;
    }
}
