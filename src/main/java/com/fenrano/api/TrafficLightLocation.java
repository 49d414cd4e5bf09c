/*
 * Holder for a location's source label and accuracy value.
 */
package com.fenrano.api;

public class TrafficLightLocation {
    public String source;
    public double accuracy;
    
    public TrafficLightLocation() {
        // Default constructor
    }
}
