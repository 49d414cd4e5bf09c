/*
 * Called on TrackManager's worker thread after every scheduled upload round, with that round's
 * result.
 */
package com.fenrano.api;

public interface TrackEventCallback {
    void onUpload(UploadResult result);
}
