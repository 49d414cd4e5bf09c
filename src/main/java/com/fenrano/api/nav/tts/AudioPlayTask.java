/*
 * Plays one audio item through an AudioPlayer as a task in the play-task framework, for subclasses
 * to complete. When the player reports that a segment finished or failed, the listener posts the
 * voice-end state (and an error for failures) to the main thread for byte or file data. It then
 * passes the result type to mCatchResultListener. Both cancel paths post an interrupt and stop the
 * player before handing over to the parent class.
 */
package com.fenrano.api.nav.tts;

import android.content.Context;

import com.fenrano.api.MainThreadPoster;
import com.fenrano.api.nav.utils.MR2Log;

public abstract class AudioPlayTask extends CommonPlayTask {
    protected AudioPlayer mAudioPlayer;

    public AudioPlayTask(
            Context context,
            Priority priority,
            PlayData data,
            PlayStateListener listener,
            String errorTag,
            String successTag,
            String innerErrorTag) {
        super(context, priority, data, listener, errorTag, successTag, innerErrorTag);
        // mSegmentCompleteListener is a field initializer, which Java runs right after super()
        // returns, so it is already non-null when passed here.
        mAudioPlayer = new AudioPlayer(mSegmentCompleteListener);
    }

    /**
     * One shared Runnable each for start and end is reused on every post. The listener is checked
     * for null when the Runnable runs on the main thread, not when it is posted.
     */
    private final Runnable mOnVoiceDataStart = new Runnable() {

        @Override
        public void run() {
            if (mPlayStateListener != null) {
                mPlayStateListener.onVoicePlayStateChanged(true);
            }

        }
    };

    private final Runnable mOnVoiceDataEnd = new Runnable() {

        @Override
        public void run() {
            if (mPlayStateListener != null) {
                mPlayStateListener.onVoicePlayStateChanged(false);
            }
        }
    };

    private final SegmentCompleteListener mSegmentCompleteListener = new SegmentCompleteListener() {
        @Override
        public void onSegmentComplete(int type) {
            MR2Log.i("TaskPool", "audio\uff1aonSegmentComplete" + this);
            PlayData.DataType dataType = mData.getType();
            // Only byte and file data post the voice-end state here. Other data types just forward
            // the result type.
            if (dataType == PlayData.DataType.DATA_TYPE_BYTE
                    || dataType == PlayData.DataType.DATA_TYPE_FILE) {
                postVoiceDataEnd();
            }
            mCatchResultListener.onResult(type);
        }

        @Override
        public void onSegmentError(int type) {
            MR2Log.i("TaskPool", "audio\uff1aonSegmentError" + this);
            PlayData.DataType dataType = mData.getType();
            if (dataType == PlayData.DataType.DATA_TYPE_BYTE
                    || dataType == PlayData.DataType.DATA_TYPE_FILE) {
                // The error is posted before the voice-end state, so the main thread handles them
                // in that order.
                postPlayError();
                postVoiceDataEnd();
            }
            mCatchResultListener.onResult(type);
        }
    };

    @Override
    public void cancel() {
        // Any Throwable from posting or stopping is swallowed, so super.cancel is still reached.
        try {
            postPlayInterrupt();
            // The player is read once into a local, so the null check and the stop call act on the
            // same reference.
            AudioPlayer audioPlayer = mAudioPlayer;
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        } catch (Throwable e) {

        }
        MR2Log.i("TaskPool", "audio cancel");
        super.cancel();
    }

    @Override
    public void cancelByOther(int type, String errorTag, String successTag) {
        try {
            postPlayInterrupt();
            AudioPlayer audioPlayer = mAudioPlayer;
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        } catch (Throwable e) {

        }
        MR2Log.i("TaskPool", "audio cancel by other");
        super.cancelByOther(type, errorTag, successTag);
    }

    @Override
    public boolean isInnerAsyncCall() {
        return true;
    }

    /**
     * MainThreadPoster makes the listener callback run on the main thread whichever thread reports
     * start or end.
     */
    protected void postVoiceDataStart() {
        MainThreadPoster.post(mOnVoiceDataStart);
    }

    protected void postVoiceDataEnd() {
        MainThreadPoster.post(mOnVoiceDataEnd);
    }
}
