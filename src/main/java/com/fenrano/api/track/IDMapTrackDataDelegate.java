package com.fenrano.api.track;

/**
 * Supplies the business data sent with each track upload.
 */
public interface IDMapTrackDataDelegate {
    DMapTrackData getTrackData();
}
