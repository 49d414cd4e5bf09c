package com.didi.llb_tts_sdk.utils

/**
 * Audio focus changes as AudioFocusManager reports them.
 */
interface FocusChangeListener {
    fun onFocusGain()

    fun onFocusLoss()

    fun onFocusLossTransient()

    fun onFocusDuck()
}
