package com.didi.nav.sdk.common.tts;

/**
 * Handed with an assist prompt to the speech provider, which reports the prompt's playing state
 * to it; no code here reads that state yet, so it declares no callback.
 */
public interface NavTtsStatusListener {
}
