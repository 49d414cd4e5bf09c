package com.didi.nav.sdk.common.provider;

import com.didi.nav.sdk.common.data.DiDiTtsText;
import com.didi.nav.sdk.common.tts.NavTtsStatusListener;

/**
 * The host's speech output: navigation prompts, assist prompts, and dropping queued high-priority
 * navigation prompts.
 */
public interface NavTtsBroadcastProvider {
    void onNaviVoiceBroadcast(DiDiTtsText text, NavTtsStatusListener listener);

    void onAssistVoiceBroadcast(DiDiTtsText text, NavTtsStatusListener listener);

    void removeNavHighPriorityTts();
}
