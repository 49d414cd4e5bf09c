/*
 * Drives the process-wide TTSSdk through prepare, initialize and synthesize against a
 * TtsStubServer started for each test, recording callbacks in RecordingPrepare and
 * RecordingListener. The start helper prepares with a mode, a model and an optional token; only if
 * prepare succeeds does it initialize and attach the listener. speak queues text and waits for
 * that task's finish or error event. Listener events are strings of the form name:taskId, with
 * further colon-separated fields for some events, so tests match on them by prefix or by the exact
 * string.
 */
package com.didi.llb_tts_sdk

import com.didi.llb_tts_sdk.model.Language
import com.didi.llb_tts_sdk.model.TtsRequest
import com.didi.llb_tts_sdk.server.TtsStubServer
import com.fenrano.api.ErrorCode
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** TTSSdk through the real engines, the stand-in native synthesiser and the stand-in TTS server. */
@RunWith(RobolectricTestRunner::class)
class TTSSdkTest {
    private lateinit var server: TtsStubServer
    private val sdk = TTSSdk.getInstance()
    private val listener = RecordingListener()

    @Before
    fun startServer() {
        sdk.release() // the SDK is process-wide: an earlier test class may have left it prepared
        server = startTtsServer()
    }

    @After
    fun release() {
        sdk.release()
        server.stop()
    }

    /**
     * Returns the prepare outcome so callers can check ready, error, progress and inited. The
     * listener is attached only when prepare succeeded.
     */
    private fun start(mode: Int, model: String = "wrxx", token: String? = null): RecordingPrepare {
        val outcome = RecordingPrepare()
        val params = JSONObject().put(TTSConstants.TTS_SYNTH_MODE, mode).put(TTSConstants.TTS_LOCAL_MODEL_NAME, model)
        if (token != null) params.put(TTSConstants.TTS_TOKEN, token)
        sdk.prepare(RuntimeEnvironment.getApplication(), params, outcome)
        // Waits for either outcome; a failed prepare skips initialize.
        idleUntil("prepare") { outcome.ready || outcome.error != null }
        if (outcome.ready) {
            sdk.initialize(outcome)
            idleUntil("init") { outcome.inited != null }
            sdk.setEventListener(listener)
        }
        return outcome
    }

    private fun speak(text: String, language: Language = Language.CHINESE): String {
        val id = sdk.synthesize(TtsRequest(text, language = language))
        // Stops waiting on either speechFinish or any error for this id, so tests can assert both
        // the success and the failure paths.
        idleUntil("end of $id") { listener.events.any { it == "speechFinish:$id" || it.startsWith("error:$id") } }
        return id
    }

    @Test
    fun cloudSpeechReachesStartAndEndWithItsTaskId() {
        assertEquals(0, start(TTSConstants.TTS_SYNTH_MODE_NET).inited)
        val id = speak("前方五百米右转")
        assertTrue(id.isNotEmpty())
        // Keeps the events whose text after the first colon starts with the id and reduces them to
        // their names, so order can be checked for this task alone.
        val own = listener.events.filter { it.substringAfter(':').startsWith(id) }.map { it.substringBefore(':') }
        assertEquals("synthStart", own.first())
        // The trailing boolean of synthComplete is true on the cloud path here, and false in the
        // local-engine tests below.
        assertTrue(listener.events.contains("synthComplete:$id:true"))
        assertTrue(own.indexOf("speechStart") < own.indexOf("speechFinish"))
        assertEquals(1, own.count { it == "speechFinish" })
    }

    @Test
    fun localModelIsDownloadedThenSpeaks() {
        val outcome = start(TTSConstants.TTS_SYNTH_MODE_LOCAL)
        assertTrue(outcome.ready)
        // The last progress value reported during prepare is 100.
        assertEquals(100, outcome.progress.last())
        assertTrue(sdk.checkModelReady("wrxx"))
        assertEquals(0, outcome.inited)
        val id = speak("你好")
        assertTrue(listener.events.contains("synthComplete:$id:false"))
        assertTrue(listener.events.indexOf("speechStart:$id") < listener.events.indexOf("speechFinish:$id"))
    }

    @Test
    fun mixedModeFallsBackToTheLocalEngineWhenTheServerFails() {
        assertTrue(start(TTSConstants.TTS_SYNTH_MODE_MIX).ready)
        // Stopping the server after prepare makes the cloud call fail only at synthesis time.
        server.stop()
        val id = speak("请靠右行驶")
        assertTrue(listener.events.contains("synthComplete:$id:false"))
        assertFalse(listener.events.contains("synthComplete:$id:true"))
        assertTrue(listener.events.contains("speechFinish:$id"))
        assertFalse(listener.events.any { it.startsWith("error:$id") })
    }

    @Test
    fun mixedModeReportsTheNetworkErrorForOtherLanguages() {
        assertTrue(start(TTSConstants.TTS_SYNTH_MODE_MIX).ready)
        server.stop()
        // English text ends in a CONNECTION_REFUSED error instead of falling back to the local
        // engine, and never finishes.
        val id = speak("turn right", Language.ENGLISH)
        assertTrue(listener.events.contains("error:$id:${ErrorCode.CONNECTION_REFUSED.code}"))
        assertFalse(listener.events.contains("speechFinish:$id"))
    }

    @Test
    fun aTokenTheRequestCannotCarryIsReportedAsAnError() {
        // The SDK is released before each mode so that the second start does not fail with
        // PREPARED.
        for (mode in listOf(TTSConstants.TTS_SYNTH_MODE_MIX, TTSConstants.TTS_SYNTH_MODE_NET)) {
            sdk.release()
            assertTrue(start(mode, token = "测试密钥").ready)
            val id = speak("请靠右行驶")
            assertTrue(listener.events.contains("error:$id:${ErrorCode.NETWORK_UNAVAILABLE.code}"))
        }
    }

    @Test
    fun prepareRejectsAnUnknownModeAndASecondPrepare() {
        // Mode 5 is rejected with CONFIG_INVALID and leaves the SDK unprepared, so the next
        // prepare succeeds. A prepare after that fails with PREPARED.
        assertEquals(ErrorCode.CONFIG_INVALID.code, start(5).error)
        assertTrue(start(TTSConstants.TTS_SYNTH_MODE_NET).ready)
        assertEquals(ErrorCode.PREPARED.code, start(TTSConstants.TTS_SYNTH_MODE_NET).error)
    }

    @Test
    fun anUnknownModelFailsToPrepare() {
        val outcome = start(TTSConstants.TTS_SYNTH_MODE_LOCAL, "nosuchvoice")
        assertEquals(ErrorCode.MODEL_NOT_FOUND.code, outcome.error)
        assertFalse(sdk.checkModelReady("nosuchvoice"))
    }

    @Test
    fun emptyTextIsNotQueued() {
        start(TTSConstants.TTS_SYNTH_MODE_NET)
        // Empty text returns an empty id, and so does any text once the SDK is released.
        assertEquals("", sdk.synthesize(TtsRequest("")))
        assertEquals("", TTSSdk.getInstance().let { it.release(); it.synthesize(TtsRequest("你好")) })
    }

    @Test
    fun aCancelledTextReportsCancelAndNeverFinishes() {
        start(TTSConstants.TTS_SYNTH_MODE_LOCAL)
        // The task is cancelled right after it is queued. speak then waits for the next task, and
        // by that time the cancel event must have been recorded.
        val cancelled = sdk.synthesize(TtsRequest("前方拥堵"))
        sdk.cancel(cancelled)
        val next = speak("继续直行")
        assertTrue(listener.events.contains("cancel:$cancelled"))
        assertFalse(listener.events.contains("speechFinish:$cancelled"))
        assertTrue(listener.events.contains("speechFinish:$next"))
    }

    @Test
    fun pauseAndResumeReportTheSpokenSession() {
        start(TTSConstants.TTS_SYNTH_MODE_LOCAL)
        val id = speak("你好")
        sdk.pause()
        sdk.resume()
        // Exactly one pause and one resume are reported, both tagged with the id of the task just
        // spoken.
        assertEquals(listOf("pause:$id", "resume:$id"), listener.events.filter { it.startsWith("pause") || it.startsWith("resume") })
    }

    @Test
    fun modelListComesFromTheService() {
        start(TTSConstants.TTS_SYNTH_MODE_LOCAL)
        sdk.getModelList(object : ModelCallback {
            override fun success(models: List<String>) {
                found = models
            }

            override fun failed(code: Int) {}
        })
        idleUntil("model list") { found != null }
        assertTrue(found!!.contains("wrxx"))
    }

    @Volatile
    private var found: List<String>? = null
}
