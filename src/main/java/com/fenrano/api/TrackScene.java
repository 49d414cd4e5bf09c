package com.fenrano.api;

/**
 * Who runs a track client.
 */
public enum TrackScene {
    OPEN_SDK
}
