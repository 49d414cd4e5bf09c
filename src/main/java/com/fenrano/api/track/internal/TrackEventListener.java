/*
 * Forwards upload results to an IDMapTrackEventListener, converting each UploadResult to the
 * DMapTrackUploadResult constant with the same code.
 */
package com.fenrano.api.track.internal;

import com.fenrano.api.TrackEventCallback;
import com.fenrano.api.UploadResult;
import com.fenrano.api.track.DMapTrackUploadResult;
import com.fenrano.api.track.IDMapTrackEventListener;

public class TrackEventListener implements TrackEventCallback {

    private IDMapTrackEventListener mListener;

    public TrackEventListener(IDMapTrackEventListener listener) {
        mListener = listener;
    }

    @Override
    public void onUpload(UploadResult uploadResult) {
        // Without a listener the result is dropped and never converted.
        if (mListener != null) {
            mListener.onUpload(convertResult(uploadResult));
        }
    }

    /**
     * Linear search over all constants by code; the first match wins, and a code with no match
     * gives ERR_UNKNOWN.
     */
    private DMapTrackUploadResult convertResult(UploadResult uploadResult) {
        for (DMapTrackUploadResult effect : DMapTrackUploadResult.values()) {
            if (effect.getCode() == uploadResult.getCode()) {
                return effect;
            }
        }
        return DMapTrackUploadResult.ERR_UNKNOWN;
    }
}
