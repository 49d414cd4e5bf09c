/*
 * Speaks the PlayData's text through the shared VoiceSynthesizerHelper, keyed by this task's hash
 * code. onExecute starts synthesis with a listener that passes each segment or error code to the
 * task's result listener, and it also posts a play error on segment and player errors. The return
 * value is the hash code if play accepted the request, otherwise -1. Both cancel paths mark the
 * task canceled, cancel the synthesis under the same hash code and post an interrupt, and only
 * then run the base cancel.
 */
package com.fenrano.api.nav.tts.task;

import android.content.Context;

import com.fenrano.api.nav.tts.CommonPlayTask;
import com.fenrano.api.nav.tts.PlayData;
import com.fenrano.api.nav.tts.PlayStateListener;
import com.fenrano.api.nav.tts.Priority;
import com.fenrano.api.nav.tts.Result;
import com.fenrano.api.nav.tts.SegmentCompleteListener;
import com.fenrano.api.nav.tts.VoiceSynthesizerHelper;
import com.fenrano.api.nav.utils.MR2Log;

/**
 * 播放文本
 */
public class TextPlayTask extends CommonPlayTask {
    private static final String TAG = "TextPlayTask";

    public TextPlayTask(Context context, Priority priority, PlayData data,
                        PlayStateListener playStateListener, String strategyName, String assignName, String refName) {
        super(context, priority, data, playStateListener, strategyName, assignName, refName);
    }

    public TextPlayTask(Context context, Priority priority, PlayData data,
                        PlayStateListener playStateListener) {
        this(context, priority, data, playStateListener, "", "", "");
    }

    @Override
    public void cancel() {
        // The flag is set first, so the task counts as canceled even if the helper call fails.
        mIsCanceled = true;
        // This is the same key onExecute passes to play, which ties this cancel to that synthesis
        // request.
        int code = hashCode();
        // Any exception from the helper or from the interrupt post is swallowed, so the base
        // cancel still runs.
        try {
            VoiceSynthesizerHelper.getInstance().cancel(code);
            postPlayInterrupt();
        }catch (Exception e){}

        super.cancel();
    }

    @Override
    public void cancelByOther(int which, String methodName, String refName) {
        mIsCanceled = true;
        int code = hashCode();
        try {
            VoiceSynthesizerHelper.getInstance().cancel(code);
            postPlayInterrupt();
        }catch (Exception e){}

        super.cancelByOther(which, methodName, refName);
    }

    @Override
    protected Integer onExecute(final Result.Listener<Integer> listener) throws Exception {
        MR2Log.d(TAG, "onExecute "+mData.getText());
        // If play returns false, the task result is -1 and no code reaches the listener from this
        // call.
        return (VoiceSynthesizerHelper.getInstance().play(mData.getText(), new com.fenrano.api.nav.tts.SegmentCompleteListener() {
                    @Override
                    public void onSegmentError(int code){
                        listener.onResult(code);
                        TextPlayTask.this.postPlayError();
                    }

                    @Override
                    public void onNewSegmentComplete(int code) {
                        // A completed segment reports its code without posting an error.
                        listener.onResult(code);
                    }
                    @Override
                    public void onTTSPlayerError(int code) {
                        listener.onResult(code);
                        TextPlayTask.this.postPlayError();
                    }
                }, hashCode())
                ? hashCode() : -1);
    }

    @Override
    public boolean ifNotifyThreadOnCancel() {
        // Returns false, where the list task answers true when no child is current.
        return false;
    }

    @Override
    public boolean isInnerAsyncCall() {
        // Reports true, which matches onExecute: its codes arrive later through the segment
        // listener rather than through the return value.
        return true;
    }
}
