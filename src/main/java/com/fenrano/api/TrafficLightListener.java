package com.fenrano.api;

/**
 * Told when a traffic light display shows, updates or hides a light.
 */
public interface TrafficLightListener {

    void a(int state, TrafficLightInfo info);
}
