package com.fenrano.api.nav.tts;

/**
 * Lifecycle of one play task, by the task id (its hashCode); called on the main thread.
 */
public interface PlayStateListener {

    void onPlayStart(int id);

    void onPlayComplete(int id);

    void onPlayError(int id);

    void onPlayInterrupt(int id);

    void onPlayBeThrow(int id);

    void onVoicePlayStateChanged(boolean isPlaying);
}
