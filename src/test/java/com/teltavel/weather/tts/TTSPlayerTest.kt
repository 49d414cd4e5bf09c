package com.teltavel.weather.tts

import com.didi.llb_tts_sdk.RecordingListener
import com.didi.llb_tts_sdk.TTSSdk
import com.didi.llb_tts_sdk.idleUntil
import com.didi.llb_tts_sdk.startTtsServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/** The weather broadcast through TTSPlayer, the TTS SDK's local engine and the TTS server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TTSPlayerTest {
    @Test
    fun aTextAskedForBeforeTheSdkIsReadyIsSpokenToItsEnd() {
        val server = startTtsServer()
        try {
            // Player and SDK are process-wide: an earlier test class may have left them bound to its session.
            ReflectionHelpers.setStaticField(TTSPlayer::class.java, "instance", null)
            TTSSdk.getInstance().release()
            val player = TTSPlayer.getInstance(RuntimeEnvironment.getApplication())
            player.init()
            val listener = RecordingListener()
            TTSSdk.getInstance().setEventListener(listener)
            player.speakOnce("明天晴，最高气温二十度")
            idleUntil("speech end") { listener.events.any { it.startsWith("speechFinish:") } }
            val id = listener.events.first { it.startsWith("speechFinish:") }.substringAfter(':')
            assertTrue(listener.events.indexOf("speechStart:$id") in 0 until listener.events.indexOf("speechFinish:$id"))
        } finally {
            TTSSdk.getInstance().release()
            server.stop()
        }
    }
}
