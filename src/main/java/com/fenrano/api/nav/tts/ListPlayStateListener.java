/*
 * Adapter that ignores every per-item playback callback (start, complete, error, interrupt,
 * be-throw) and forwards only voice play-state changes to the wrapped listener, when one was
 * given.
 */
package com.fenrano.api.nav.tts;

public class ListPlayStateListener implements PlayStateListener {

    private PlayStateListener mWrapperListener;

    public ListPlayStateListener(PlayStateListener listener) {
        mWrapperListener = listener;
    }

    /**
     * Per-item events stop here, so the wrapped listener never receives them through this adapter.
     */
    @Override
    public void onPlayStart(int id) {
    }

    @Override
    public void onPlayComplete(int id) {
    }

    @Override
    public void onPlayError(int id) {
    }

    @Override
    public void onPlayInterrupt(int id) {
    }

    @Override
    public void onPlayBeThrow(int id) {
    }

    @Override
    public void onVoicePlayStateChanged(boolean isPlaying) {
        if (mWrapperListener != null) {
            mWrapperListener.onVoicePlayStateChanged(isPlaying);
        }
    }
}
