package com.fenrano.api;

/**
 * Prepares an engine voice text for the TTS listener. What formatting the engine's texts need is not told by
 * the callers, so the text passes through unchanged.
 */
public class TtsTextUtil {
    public static String formatTtsText(String text) {
        return text;
    }
}
