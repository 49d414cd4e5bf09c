/*
 * Requests and releases transient audio focus for speech playback and forwards system focus
 * changes to a FocusChangeListener. requestFocus builds one AudioFocusRequest lazily and reuses
 * it. The focus callback, internalListener, updates the shared hasFocus flag that requestFocus,
 * abandonFocus and hasFocus() read. release abandons focus and drops the cached request, so the
 * next requestFocus builds a new one.
 */
package com.didi.llb_tts_sdk.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 音频焦点管理器，负责请求、维护与释放系统音频焦点并将状态变化通知给调用方。
 */
class AudioFocusManager(context: Context, private val listener: FocusChangeListener) {

    private val appContext = context.applicationContext

    private val audioManager: AudioManager =
        appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Written by the request and abandon calls and by the main-looper focus callback;
     * AtomicBoolean keeps each write visible to the other threads.
     */
    private val hasFocus = AtomicBoolean(false)

    private var audioFocusRequest: AudioFocusRequest? = null

    private val internalListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasFocus.set(true)
                listener.onFocusGain()
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                hasFocus.set(false)
                listener.onFocusLoss()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                hasFocus.set(false)
                listener.onFocusLossTransient()
            }

            // Ducking leaves hasFocus unchanged because focus is still held at a lower volume;
            // only the listener is told.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> listener.onFocusDuck()
        }
    }

    /**
     * 尝试请求音频焦点，成功后会缓存持有状态。
     */
    fun requestFocus(): Boolean {
        // Returns early while focus is held, so repeated calls do not stack requests. After a LOSS
        // callback the flag is false, so a new request is made.
        if (hasFocus.get()) {
            return true
        }

        val result = requestFocusO()
        val granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        hasFocus.set(granted)
        return granted
    }

    @Suppress("DEPRECATION")
    private fun requestFocusLegacy(): Int {
        return audioManager.requestAudioFocus(
            internalListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN,
        )
    }

    private fun requestFocusO(): Int {
        if (audioFocusRequest == null) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            // GAIN_TRANSIENT without delayed gain yields only a granted or failed result, never a
            // delayed one, so requestFocus treats GRANTED alone as success.
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(attributes)
                .setAcceptsDelayedFocusGain(false)
                .setOnAudioFocusChangeListener(internalListener, Handler(Looper.getMainLooper()))
                .build()
        }
        return audioManager.requestAudioFocus(audioFocusRequest!!)
    }

    /**
     * 释放音频焦点。
     */
    fun abandonFocus() {
        // After a LOSS or LOSS_TRANSIENT callback the flag is already false, but the request may
        // still sit in the focus stack, so it is abandoned whenever it exists.
        if (!hasFocus.get() && audioFocusRequest == null) {
            return
        }

        audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        hasFocus.set(false)
    }

    /**
     * 判断当前是否仍持有焦点。
     */
    fun hasFocus(): Boolean = hasFocus.get()

    /**
     * 主动释放焦点并清理内部请求对象。
     */
    fun release() {
        abandonFocus()
        // With the request cleared, a later abandonFocus returns early unless focus is held, and a
        // later requestFocus builds a fresh request.
        audioFocusRequest = null
    }
}
