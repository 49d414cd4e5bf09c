/*
 * Sends speech text to the navigation TTS provider that ProviderManager returns. The broadcast
 * path checks for a leading "#" marker: if present, it strips the marker and sends the text to the
 * assist channel, otherwise it sends it to the navi channel, in both cases with no listener. The
 * assist path always uses the assist channel and passes the caller's status listener.
 * removeNavHighPriorityTts is the only method that checks the provider for null; it logs and
 * returns when the provider is missing.
 */
package com.didi.nav.sdk.common.tts;

import android.text.TextUtils;

import com.didi.nav.sdk.common.data.DiDiTtsText;
import com.didi.nav.sdk.common.provider.NavTtsBroadcastProvider;
import com.didi.nav.sdk.common.provider.ProviderManager;
import com.didi.nav.sdk.common.utils.MR2Log;

public class TtsPlayer {
    private static final String TAG = "TtsPlayer";
    /**
     * The marker is one character long, so substring(1) removes exactly it; for example "#前方右转" is
     * spoken as "前方右转".
     */
    private static final String SPECIAL_PREFIX_FOR_HIGH_LEVEL_PLAYER = "#";

    public static void onVoiceBroadcast(String text) {
        onVoiceBroadcast(new DiDiTtsText(text));
    }

    /**
     * 以"#"开头的文本去掉前缀后走辅助播报，其余走导航播报
     */
    public static void onVoiceBroadcast(DiDiTtsText diDiTtsText) {
        // isEmpty rejects null and "" before startsWith is called, so empty text goes to the navi
        // branch.
        if (!TextUtils.isEmpty(diDiTtsText.text)
                && diDiTtsText.text.startsWith(SPECIAL_PREFIX_FOR_HIGH_LEVEL_PLAYER)) {
            // The caller's own DiDiTtsText is changed in place, so after this call the object no
            // longer carries the "#" prefix.
            diDiTtsText.setText(diDiTtsText.text.substring(1));
            MR2Log.i(TAG, "onVoiceBroadcast-to-onNaviVoiceBroadcast:" + diDiTtsText.text);
            ProviderManager.getInstance().getNavTtsBroadcastProvider()
                    .onAssistVoiceBroadcast(diDiTtsText, null);
        } else {
            ProviderManager.getInstance().getNavTtsBroadcastProvider()
                    .onNaviVoiceBroadcast(diDiTtsText, null);
        }
    }

    public static void removeNavHighPriorityTts() {
        NavTtsBroadcastProvider navTtsBroadcastProvider = ProviderManager.getInstance()
                .getNavTtsBroadcastProvider();
        // When no provider is registered, the request is logged as an error and dropped.
        if (navTtsBroadcastProvider == null) {
            MR2Log.e(TAG, "removeNavHighPriorityTts error for navTtsBroadcastProvider is null");
            return;
        }
        MR2Log.i(TAG, "removeNavHighPriorityTts");
        navTtsBroadcastProvider.removeNavHighPriorityTts();
    }

    /**
     * Wraps the raw string so that both overloads share the same assist-channel call.
     */
    public static void playVoiceAssistText(String text, NavTtsStatusListener listener) {
        playVoiceAssistText(new DiDiTtsText(text), listener);
    }

    public static void playVoiceAssistText(DiDiTtsText diDiTtsText, NavTtsStatusListener listener) {
        ProviderManager.getInstance().getNavTtsBroadcastProvider()
                .onAssistVoiceBroadcast(diDiTtsText, listener);
    }
}
