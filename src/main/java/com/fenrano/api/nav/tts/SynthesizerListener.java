/*
 * Bridges synthesizer callbacks for one segment id to a segment listener. A finished speech and a
 * cancelled speech both report the segment as complete, and an error reports a segment error.
 */
package com.fenrano.api.nav.tts;

public class SynthesizerListener {

    private SegmentCompleteListener mListener;
    protected int mId;

    public SynthesizerListener(int id, SegmentCompleteListener listener) {
        mId = id;
        mListener = listener;
    }

    public void onSpeechStart() {
    }

    public void onSpeechFinish() {
        if (mListener != null) {
            mListener.onNewSegmentComplete(mId);
        }
    }

    public void onError() {
        if (mListener != null) {
            mListener.onSegmentError(mId);
        }
    }

    /**
     * Cancellation is reported as completion, not as an error, so the listener treats a cancelled
     * segment like a finished one.
     */
    public void onCancel() {
        if (mListener != null) {
            mListener.onNewSegmentComplete(mId);
        }
    }

}
