/*
 * Holds string keys for TTS settings, together with integer mode values and defaults. Each
 * *_DEFAULT value sits next to the key it pairs with.
 */
package com.didi.llb_tts_sdk

object TTSConstants {


    /**
     * 合成模式，本地模型文件的名称
     */
    const val TTS_LOCAL_MODEL_NAME = "tts_local_speaker"

    /**
     * 是否自动播报
     */
    const val TTS_IS_AUTO_SPEAK = "tts_auto_speak"

    /**
     * 合成模式
     *   本地：TTS_SYNTH_MODE_LOCAL = 0、网络：TTS_SYNTH_MODE_NET = 1、本地+云端：TTS_SYNTH_MODE_MIX = 2
     */
    const val TTS_SYNTH_MODE = "tts_synth_model"
    const val TTS_SYNTH_MODE_LOCAL = 0
    const val TTS_SYNTH_MODE_NET = 1
    const val TTS_SYNTH_MODE_MIX = 2

    /**
     * 是否使用网络合成作为兜底
     */
    const val TTS_IS_SYNTH_BACKUP = "tts_is_synth_backup"

    /**
     * Key for the token setting; no default is defined for it here.
     */
    const val TTS_TOKEN = "tts_token"

    /**
     * 在线合成的语音id
     */
    const val TTS_ONLINE_SPEAKER = "tts_online_speaker"

    /**
     * Http连接超时时间
     */
     const val TTS_CONNECT_TIMEOUT_MS = "tts_connect_timeout_ms"
     /**
      * Both timeout defaults are Long 5000L, the same value EnginParams uses for connectTimeout
      * and readTimeout.
      */
     const val TTS_CONNECT_TIMEOUT_MS_DEFAULT = 5000L

     const val TTS_READ_TIMEOUT_MS = "tts_read_timeout_ms"
     const val TTS_READ_TIMEOUT_MS_DEFAULT = 5000L

    /**
     * 语音合成时的语速，默认值：110
     */
    const val TTS_SYNTH_SPEED ="tts_sync_speed"
    const val TTS_SYNTH_SPEED_DEFAULT = 110


    /**
     * 语音合成时的音量，默认值：150
     */
    const val TTS_SYNTH_VOLUME ="tts_sync_volume"
    const val TTS_SYNTH_VOLUME_DEFAULT = 150
}
