/*
 * Wraps a text-to-speech SDK as a lazily created singleton. initEngine prepares and initializes
 * the SDK asynchronously, and play starts one synthesis at a time. The SDK's event callbacks keep
 * isPlaying and currentSessionId current and forward results to the SynthesizerListener built for
 * the latest play. Text asked for before initialization finishes is remembered and spoken once the
 * init callback fires. release() waits for playback to end, and after it initEngine must run again
 * before play succeeds.
 */
package com.fenrano.api.nav.tts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.llb_tts_sdk.ITtsSdk;
import com.didi.llb_tts_sdk.InitCallback;
import com.didi.llb_tts_sdk.SdkPrepareCallback;
import com.didi.llb_tts_sdk.TTSConstants;
import com.didi.llb_tts_sdk.TTSSdk;
import com.didi.llb_tts_sdk.TtsEventListener;
import com.didi.llb_tts_sdk.model.Language;
import com.didi.llb_tts_sdk.model.TtsRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSynthesizerHelper {

    /**
     * The holder class builds the instance on the first getInstance() call, and class
     * initialization makes that creation thread-safe.
     */
    static final class SingletonHolder {
        private static final VoiceSynthesizerHelper instance = new VoiceSynthesizerHelper();
    }

    public static VoiceSynthesizerHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Cancel tag of the latest play that reached the SDK, -1 until then; cancel(int) compares
     * against it.
     */
    private int mCurrentTaskId = -1;
    private SynthesizerListener synthesizerListener;
    private ITtsSdk sdk;
    private final Object initLock = new Object();
    /**
     * Read through isTTSReady under initLock; becomes true once the SDK's init callback has run.
     */
    private boolean sdkInit = false;

    private boolean isTTSReady() {
        synchronized (initLock) {
            return sdkInit;
        }
    }

    /**
     * Written in the SDK event callbacks and read by isPlaying(); volatile makes each write
     * visible to other threads.
     */
    private volatile boolean isPlaying = false;

    private boolean pendingRelease = false;
    /**
     * Session the callbacks treat as current; onCancel and onSpeechFinish ignore events for any
     * other session.
     */
    private String currentSessionId = "";
    /**
     * Only the latest text requested before initialization is kept, since each such play
     * overwrites it.
     */
    private String pendingTtsText = "";

    public void initEngine(Context ctx) {
        // A release deferred before re-initialization is dropped, so a later callback does not
        // tear down the new engine.
        pendingRelease = false;
        sdk = TTSSdk.getInstance();
        JSONObject confJson = new JSONObject();
        try {
            confJson.put(TTSConstants.TTS_LOCAL_MODEL_NAME, "wrxx");
            confJson.put(TTSConstants.TTS_IS_AUTO_SPEAK, true);
            confJson.put(TTSConstants.TTS_SYNTH_MODE, TTSConstants.TTS_SYNTH_MODE_LOCAL);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("lhy", "before sdk prepare");
        sdk.prepare(ctx.getApplicationContext(), confJson, new SdkPrepareCallback() {
            @Override
            public void onReady() {
                Log.d("lhy", "sdk prepare onReady");
                // release() may have cleared sdk before preparation finished, and initialization
                // is then skipped.
                if (sdk == null) {
                    return;
                }
                sdk.initialize(new InitCallback() {
                    @Override
                    public void inited(int code) {
                        Log.d("lhy", "sdk inited finished");
                        // sdkInit is set whatever the result code is. The held text is replayed
                        // with no listener and tag -1. The nested isTTSReady call takes initLock
                        // again, which Java's reentrant monitors allow.
                        synchronized (initLock) {
                            sdkInit = true;
                            if (!TextUtils.isEmpty(pendingTtsText)) {
                                play(pendingTtsText, null, -1);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDownloading(int percent) {
                Log.d("lhy", "sdk onDownloading " + percent);
            }

            @Override
            public void onError(int code) {
                Log.d("lhy", "sdk onError " + code);
            }
        });
        Log.d("lhy", "before after prepare");
        sdk.setEventListener(new TtsEventListener() {
            @Override
            public void onCancel(String sessionId) {
                Log.d("lhy", "TtsEventListener onCancel " + sessionId + " isPlaying:" + isPlaying);
                // Reports for a session other than the current one, such as one that play()
                // already cancelled and cleared, are dropped so they do not reach the new
                // listener.
                if (!TextUtils.equals(currentSessionId, sessionId)) {
                    return;
                }
                currentSessionId = "";
                isPlaying = false;
                if (synthesizerListener != null) {
                    synthesizerListener.onCancel();
                }
                if (pendingRelease) {
                    release();
                }
            }

            // A release() requested during playback is carried out here, in onCancel or in onError.
            @Override
            public void onSpeechFinish(String sessionId) {
                Log.d("lhy", "TtsEventListener onSpeechFinish " + sessionId + " isPlaying:" + isPlaying);
                if (!TextUtils.equals(currentSessionId, sessionId)) {
                    return;
                }
                isPlaying = false;
                currentSessionId = "";
                if (synthesizerListener != null) {
                    synthesizerListener.onSpeechFinish();
                }
                if (pendingRelease) {
                    release();
                }
            }

            @Override
            public void onSpeechResume(String sessionId) {
                Log.d("lhy", "TtsEventListener onSpeechResume " + sessionId + " isPlaying:" + isPlaying);
            }

            @Override
            public void onSpeechPause(String sessionId) {
                Log.d("lhy", "TtsEventListener onSpeechPause " + sessionId + " isPlaying:" + isPlaying);
            }

            @Override
            public void onSpeechStart(String sessionId) {
                Log.d("lhy", "TtsEventListener onSpeechStart " + sessionId + " isPlaying:" + isPlaying);
                currentSessionId = sessionId;
            }

            @Override
            public void onSynthComplete(String sessionId, boolean isNet) {
                Log.d("lhy", "TtsEventListener onSynthComplete " + sessionId + " isPlaying:" + isPlaying);
            }

            // isPlaying becomes true here, not in play(), and is cleared only by onSpeechFinish,
            // onCancel or onError.
            @Override
            public void onSynthStart(String sessionId) {
                Log.d("lhy", "TtsEventListener onSynthStart " + sessionId + " isPlaying:" + isPlaying);
                isPlaying = true;
                currentSessionId = sessionId;
            }

            @Override
            public void onSpeechProgressChanged(String sessionId, byte[] bytes, int progress) {

            }

            @Override
            public void onAudioAvailable(String sessionId, byte[] bytes) {
                Log.d("lhy", "TtsEventListener onAudioAvailable " + sessionId);
            }

            @Override
            public void onError(String sessionId, int code) {
                Log.d("lhy", "TtsEventListener onError " + sessionId + " code:" + code);
                // Unlike onCancel and onSpeechFinish, errors are not filtered by session and leave
                // currentSessionId unchanged.
                isPlaying = false;
                if (synthesizerListener != null) {
                    synthesizerListener.onError();
                }
                if (pendingRelease) {
                    release();
                }
            }
        });
    }


    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Returns false after reporting onTTSPlayerError when the engine is not ready or has been
     * released; returns true once the request is handed to the SDK.
     */
    public boolean play(String speech, SegmentCompleteListener listener, int cancelTag) {
        return play(speech, listener, cancelTag, false);
    }

    private boolean play(String speech, SegmentCompleteListener listener, int cancelTag, boolean ignoreSpeech) {
        // Before initialization the error is reported at once, yet the text is still held and
        // spoken after init without this listener.
        if (!isTTSReady()) {
            Log.d("lhy", "play tts " + speech + " sdk not inited!");
            listener.onTTSPlayerError(cancelTag);
            pendingTtsText = speech;
            return false;
        }
        if (sdk == null) {
            listener.onTTSPlayerError(cancelTag);
            return false;
        }
        mCurrentTaskId = cancelTag;
        pendingTtsText = "";
        Log.d("lhy", "play tts " + speech);
        // If onCancel for the old session arrives during sdk.cancel, it still matches
        // currentSessionId and reaches the previous listener; once the id is cleared, a later
        // report for it is ignored.
        if (!TextUtils.isEmpty(currentSessionId)) {
            sdk.cancel(currentSessionId);
            currentSessionId = "";
        }
        if (sdk == null) {
            // onCancel has just carried out a release() put off during the cancelled session.
            listener.onTTSPlayerError(cancelTag);
            return false;
        }
        // Each play gets a new listener tied to its cancel tag, and it replaces the old one only
        // after the previous session was cancelled.
        synthesizerListener = new SynthesizerListener(cancelTag, listener);
        sdk.synthesize(new TtsRequest(speech, 0, 0, Language.CHINESE));
        return true;
    }

    public void cancel(int cancelTag) {
        if (sdk == null) {
            return;
        }
        // A negative tag always stops the SDK, and tag 0 never does. A positive tag stops it only
        // when it equals a positive mCurrentTaskId, so tag 5 with current 5 stops, while tag 5
        // with current 7 returns.
        if ((cancelTag <= 0 || mCurrentTaskId <= 0 || cancelTag != mCurrentTaskId) && cancelTag >= 0) {
            return;
        }

        // The SDK is stopped before the listener hears of it, so the task that starts next is not
        // stopped with it.
        SynthesizerListener listener = synthesizerListener;
        sdk.stop();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public synchronized void release() {
        Log.d("lhy", "release isPlaying:" + isPlaying);
        if (sdk != null) {
            // While isPlaying is true the release is only flagged, and initEngine clears that
            // flag.
            if (!isPlaying) {
                pendingRelease = false;
                if (synthesizerListener != null) {
                    // The latest listener receives onSpeechFinish before the SDK is released and
                    // the reference dropped.
                    synthesizerListener.onSpeechFinish();
                }
                sdk.release();
                pendingTtsText = "";
                sdk = null;
                // With sdkInit false, play() holds text again until initEngine completes anew.
                sdkInit = false;
            } else {
                pendingRelease = true;
            }
        }
    }
    
}
