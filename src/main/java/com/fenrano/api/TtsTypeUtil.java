package com.fenrano.api;

/**
 * Names of the engine's voice codes (a prompt's TTS play mode) for the TTS listener. The callers don't
 * tell the names, so a number stands for itself.
 */
public class TtsTypeUtil {
    public static String toVoiceCodeName(int voiceCode) {
        return String.valueOf(voiceCode);
    }
}
