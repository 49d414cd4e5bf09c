/*
 * Plays navigation text against a stub TTS server that each test starts afresh, and waits until
 * the synthesizer reports its model loaded before any test queues speech. Tests queue text through
 * TtsHelper with a Recorder that appends callbacks for its own play id to the shared events list,
 * then assert on that ordered log or on the pool's dispatcher state read by reflection. Teardown
 * stops all speech first, then releases the helper, then stops the server.
 */
package com.fenrano.api.nav.tts

import com.didi.llb_tts_sdk.idleUntil
import com.didi.llb_tts_sdk.resetNaviVoice
import com.didi.llb_tts_sdk.server.TtsStubServer
import com.didi.llb_tts_sdk.sleepUntil
import com.didi.llb_tts_sdk.startTtsServer
import com.fenrano.api.TaskDispatcher
import com.fenrano.api.nav.tts.task.TextPlayTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/** Navigation voice through TtsHelper, TaskPool, VoiceSynthesizerHelper and the local TTS engine. */
@RunWith(RobolectricTestRunner::class)
class TtsHelperTest {
    private lateinit var server: TtsStubServer
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test, so this log starts empty every time.
     */
    private val events = mutableListOf<String>()

    /**
     * The id check keeps a callback out of the log unless it carries this recorder's play id.
     */
    private inner class Recorder(private val name: String) : PlayStateListener {
        // Stays 0 until play() stores the id that playList returns, so a callback arriving before
        // that is not logged.
        var id = 0
        override fun onPlayStart(id: Int) { if (id == this.id) events += "start $name" }
        override fun onPlayComplete(id: Int) { if (id == this.id) events += "complete $name" }
        override fun onPlayError(id: Int) { if (id == this.id) events += "error $name" }
        override fun onPlayInterrupt(id: Int) { if (id == this.id) events += "interrupt $name" }
        override fun onPlayBeThrow(id: Int) { if (id == this.id) events += "thrown $name" }
        override fun onVoicePlayStateChanged(isPlaying: Boolean) {}
    }

    @Before
    fun startEngine() {
        server = startTtsServer()
        resetNaviVoice()
        TtsHelper.initEngine(context)
        // sdkInit is private, so it is opened by reflection and polled on the singleton until it
        // turns true.
        val sdkInit = VoiceSynthesizerHelper::class.java.getDeclaredField("sdkInit").apply { isAccessible = true }
        idleUntil("model downloaded and loaded") { sdkInit.getBoolean(VoiceSynthesizerHelper.getInstance()) }
    }

    @After
    fun release() {
        TtsHelper.stopAll()
        TtsHelper.release()
        server.stop()
    }

    /**
     * Reaches the running task through TaskPool's private mDispatcher field; currentTask can be
     * null, hence the safe call where it is read.
     */
    private fun current() = ReflectionHelpers.getField<TaskDispatcher>(TaskPool.getInstance(), "mDispatcher").currentTask

    private fun play(name: String, priority: Priority): Recorder {
        val recorder = Recorder(name)
        // The returned play id becomes the recorder's filter; each item is the name plus a fixed
        // suffix, so no text is empty.
        recorder.id = TtsHelper.playList(context, listOf(PlayData("$name 路口")), priority, recorder)
        return recorder
    }

    @Test
    fun newNaviInterruptsNaviCustomGoesFirstAndNaviUnderCustomIsDropped() {
        play("navi", Priority.NAVI)
        sleepUntil("navi speaking") { TtsHelper.isNavTtsPlaying() }
        play("assist", Priority.CUSTOM)
        // With navi still speaking, the CUSTOM request is the one task waiting in the pool.
        assertEquals(1, TaskPool.getInstance().tasks.size)
        play("new navi", Priority.NAVI)
        // Waits until the CUSTOM task runs with exactly one task, new navi, waiting behind it.
        sleepUntil("assist taken") { TaskPool.getInstance().tasks.size == 1 && current()?.priority == Priority.CUSTOM }
        // Queued while the CUSTOM task plays, so it is thrown instead of waiting.
        play("late navi", Priority.NAVI)
        idleUntil("new navi") { "complete new navi" in events }
        // The expected log has no complete or interrupt entry for the first navi, and new navi
        // starts only after assist completes.
        assertEquals(
            listOf("start navi", "start assist", "thrown late navi", "complete assist", "start new navi", "complete new navi"),
            events
        )
    }

    @Test
    fun emptyTextAndTasksWithoutDataAreNotQueued() {
        // -1 is the refusal value: an empty string and an empty list are both turned away before
        // any task is made.
        assertEquals(-1, TtsHelper.play(context, ""))
        assertEquals(-1, TtsHelper.playList(context, emptyList(), Priority.NAVI, null))
        // add returns null for a task built without data, so nothing enters the pool.
        assertNull(TaskPool.getInstance().add(TextPlayTask(context, Priority.NAVI, null, null)))
    }

    @Test
    fun stopEndsTheCurrentTaskWithoutCompleting() {
        val navi = play("navi", Priority.NAVI)
        sleepUntil("navi speaking") { TtsHelper.isNavTtsPlaying() }
        // Stopping the running task must not produce a complete callback for it, yet the pool
        // still runs and finishes the next task, which gets a different id.
        TtsHelper.stop(navi.id)
        val next = play("next", Priority.NAVI)
        idleUntil("next") { "complete next" in events }
        assertFalse("complete navi" in events)
        assertTrue(next.id != navi.id)
    }

    @Test
    fun aStoppedSpeechNoLongerCountsAsPlaying() {
        val navi = play("navi", Priority.NAVI)
        sleepUntil("navi speaking") { TtsHelper.isNavTtsPlaying() }
        TtsHelper.stop(navi.id)
        // Checked right after stop with no waiting, so the playing flag must already be clear when
        // stop returns.
        assertFalse(TtsHelper.isTtsPlaying())
    }
}
