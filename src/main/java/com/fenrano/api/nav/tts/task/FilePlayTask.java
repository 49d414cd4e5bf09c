/*
 * Plays an audio file named by the PlayData as one task in the TTS task pool. onExecute logs,
 * posts the voice-data start, gives the file's absolute path to the inherited audio player and
 * returns the task's hash code as its result.
 */
package com.fenrano.api.nav.tts.task;

import android.content.Context;

import com.fenrano.api.nav.tts.AudioPlayTask;
import com.fenrano.api.nav.tts.PlayData;
import com.fenrano.api.nav.tts.PlayStateListener;
import com.fenrano.api.nav.tts.Priority;
import com.fenrano.api.nav.tts.Result;
import com.fenrano.api.nav.utils.MR2Log;

/**
 * 音频文件的播报
 */
public class FilePlayTask extends AudioPlayTask {
    public FilePlayTask(Context context, Priority priority, PlayData data,
                        PlayStateListener playStateListener, String strategyName, String assignName, String refName) {
        super(context, priority, data, playStateListener, strategyName, assignName, refName);
    }

    public FilePlayTask(Context context, Priority priority, PlayData data, PlayStateListener listener) {
        // The short constructor passes empty strategy, assign and ref names.
        this(context, priority, data, listener, "", "", "");
    }

    @Override
    protected Integer onExecute(Result.Listener<Integer> listener) throws Exception {
        MR2Log.i("TaskPool", "FilePlayTask");
        // With no audio player, nothing plays and no start is posted, but the hash code is still
        // returned.
        if (mAudioPlayer != null) {
            postVoiceDataStart();
            mAudioPlayer.play(mContext, mData.getFile().getAbsolutePath());
        }
        return hashCode();
    }
}
