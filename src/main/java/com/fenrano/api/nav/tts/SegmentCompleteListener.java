package com.fenrano.api.nav.tts;

/**
 * Result of one text handed to VoiceSynthesizerHelper, by the caller's cancel tag.
 */
public interface SegmentCompleteListener {

    void onNewSegmentComplete(int id);

    void onSegmentError(int id);

    void onTTSPlayerError(int id);
}
