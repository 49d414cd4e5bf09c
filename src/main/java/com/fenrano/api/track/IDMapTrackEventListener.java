package com.fenrano.api.track;

/**
 * Hears the outcome of each track upload.
 */
public interface IDMapTrackEventListener {
    void onUpload(DMapTrackUploadResult result);
}
