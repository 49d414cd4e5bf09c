package com.teltavel.weather.tts

import com.didi.llb_tts_sdk.idleUntil
import com.didi.llb_tts_sdk.resetNaviVoice
import com.didi.llb_tts_sdk.startTtsServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/** The weather broadcast through TTSPlayer, the navigation voice's helper, the TTS SDK's local engine and the TTS server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TTSPlayerTest {
    @Test
    fun aTextAskedForBeforeTheSdkIsReadyIsSpokenToItsEnd() {
        val server = startTtsServer()
        try {
            // Player, SDK and the navigation voice are process-wide: an earlier test class may have left them bound to its session.
            ReflectionHelpers.setStaticField(TTSPlayer::class.java, "instance", null)
            resetNaviVoice()
            val player = TTSPlayer.getInstance(RuntimeEnvironment.getApplication())
            player.init()
            player.speakOnce("明天晴，最高气温二十度")
            fun voice() = ShadowLog.getLogsForTag("lhy").map { it.msg.substringAfter("TtsEventListener ").substringBefore(" isPlaying") }
            idleUntil("speech end") { voice().any { it.startsWith("onSpeechFinish ") } }
            val id = voice().first { it.startsWith("onSpeechFinish ") }.substringAfter(' ')
            assertTrue(voice().indexOf("onSpeechStart $id") in 0 until voice().indexOf("onSpeechFinish $id"))
        } finally {
            resetNaviVoice()
            server.stop()
        }
    }
}
