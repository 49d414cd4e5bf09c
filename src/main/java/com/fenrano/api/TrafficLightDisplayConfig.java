/*
 * Display settings with defaults: enabled, size 50, scale 18.
 */
package com.fenrano.api;

public class TrafficLightDisplayConfig {
    public boolean enabled = true;
    public int size = 50;
    public float scale = 18;
}
