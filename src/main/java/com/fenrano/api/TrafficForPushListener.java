package com.fenrano.api;

/** Receives traffic data the navigation pushes out. */
public interface TrafficForPushListener {
}
