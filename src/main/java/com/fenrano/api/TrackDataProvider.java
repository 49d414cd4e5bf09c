package com.fenrano.api;

/**
 * The caller's part of an upload, as an encoded CollectSvrCoordinateReq, or null.
 */
public interface TrackDataProvider {
    byte[] getCustomData();
}
