/*
 * Immutable holder of one traffic-light label style: the constructor takes the five values in
 * field order, and each getter returns one of them unchanged. The marker names are kept as given,
 * with separate variants for low-density screens, and nothing here chooses between day, night or
 * density.
 */
package com.fenrano.api;

/** How a route's traffic-light label looks: its text colour and its marker images by day and night. */
public class TrafficLightStyle {
    private final int textColor;
    private final String dayMarkerFileName;
    private final String nightMarkerFileName;
    /**
     * Any name may be null; nothing here falls back from one variant to another.
     */
    private final String dayMarkerFileNameLowDensity;
    private final String nightMarkerFileNameLowDensity;

    public TrafficLightStyle(int textColor, String dayMarkerFileName, String nightMarkerFileName,
                             String dayMarkerFileNameLowDensity, String nightMarkerFileNameLowDensity) {
        this.textColor = textColor;
        this.dayMarkerFileName = dayMarkerFileName;
        this.nightMarkerFileName = nightMarkerFileName;
        this.dayMarkerFileNameLowDensity = dayMarkerFileNameLowDensity;
        this.nightMarkerFileNameLowDensity = nightMarkerFileNameLowDensity;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getDayMarkerFileName() {
        return dayMarkerFileName;
    }

    public String getNightMarkerFileName() {
        return nightMarkerFileName;
    }

    public String getDayMarkerFileNameLowDensity() {
        return dayMarkerFileNameLowDensity;
    }

    public String getNightMarkerFileNameLowDensity() {
        return nightMarkerFileNameLowDensity;
    }
}
