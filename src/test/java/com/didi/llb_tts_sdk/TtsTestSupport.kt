package com.didi.llb_tts_sdk

import android.os.Looper
import com.didi.llb_tts_sdk.server.TtsStubServer
import com.fenrano.api.auth.DiDiAuth
import com.fenrano.api.nav.tts.TaskPool
import com.fenrano.api.nav.tts.VoiceSynthesizerHelper
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Starts the TTS server stand-in, points the SDK at it and signs in with a test key (the TTS client signs its requests). */
fun startTtsServer(): TtsStubServer {
    val server = TtsStubServer.startServer()
    System.setProperty("llb.tts.url", server.baseUrl())
    DiDiAuth.init(RuntimeEnvironment.getApplication(), "test-app-key")
    return server
}

/**
 * Gives the navigation voice a clean start. The speech SDK, VoiceSynthesizerHelper and TaskPool are process-wide, and a
 * navigation page another test opened leaves its engine behind (a second prepare then fails), a text that waits for the
 * engine to come up, queued tasks, or a cut-off speech: one ended by the SDK's release, not a cancel, leaves the helper's
 * playing flag set, and while it is set release() is put off.
 */
fun resetNaviVoice() {
    val helper = VoiceSynthesizerHelper.getInstance()
    ReflectionHelpers.setField(helper, "isPlaying", false)
    ReflectionHelpers.setField(helper, "pendingTtsText", "")
    helper.release()
    TTSSdk.getInstance().release()
    TaskPool.getInstance().start()
}

/** Runs the main looper (player progress, callbacks) in 50 ms steps until [done] or 10 s pass. */
fun idleUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

/** Waits on background threads only, leaving the main looper (and so playback progress) still. */
fun sleepUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(5)
    }
}

/** Records the SDK's events as "name:session" strings. */
class RecordingListener : TtsEventListener {
    val events: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    override fun onSynthStart(sessionId: String?) { events += "synthStart:$sessionId" }
    override fun onSynthComplete(sessionId: String?, isNet: Boolean) { events += "synthComplete:$sessionId:$isNet" }
    override fun onSpeechStart(sessionId: String?) { events += "speechStart:$sessionId" }
    override fun onSpeechFinish(sessionId: String?) { events += "speechFinish:$sessionId" }
    override fun onSpeechPause(sessionId: String?) { events += "pause:$sessionId" }
    override fun onSpeechResume(sessionId: String?) { events += "resume:$sessionId" }
    override fun onCancel(sessionId: String?) { events += "cancel:$sessionId" }
    override fun onSpeechProgressChanged(sessionId: String?, processId: ByteArray?, progress: Int) {}
    override fun onError(sessionId: String?, code: Int) { events += "error:$sessionId:$code" }
    override fun onAudioAvailable(sessionId: String?, data: ByteArray?) { events += "audio:$sessionId" }
}

/** Records prepare and init outcomes. */
class RecordingPrepare : SdkPrepareCallback, InitCallback {
    @Volatile var ready = false
    @Volatile var error: Int? = null
    @Volatile var inited: Int? = null
    val progress: MutableList<Int> = java.util.Collections.synchronizedList(mutableListOf<Int>())

    override fun onReady() { ready = true }
    override fun onDownloading(percent: Int) { progress += percent }
    override fun onError(code: Int) { error = code }
    override fun inited(code: Int) { inited = code }
}
