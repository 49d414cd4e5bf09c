/*
 * Speech synthesis into a caller-supplied buffer, with settings for speed and volume; the
 * three-argument overload goes through the defaults helper with mask 8, which selects CHINESE.
 */
package com.fenrano.api;

import com.didi.llb_tts_sdk.model.Language;

public interface TtsSynthesizer {

    final class TtsSynthesizerDefaults {
        // mask 的第 4 位表示未传语言，此时使用 CHINESE
        public static int synthesizeWithDefaults(TtsSynthesizer synthesizer, String text, byte[] buf, int thresh, Language language, int mask, Object marker) {
            return synthesizer.synthesize(text, buf, thresh, (mask & 8) != 0 ? Language.CHINESE : language);
        }
    }

    int synthesize(String text, byte[] buf, int thresh, Language language);

    default int synthesize(String text, byte[] buf, int thresh) {
        // Example: mask 8 gives 8 & 8 = 8, which is not zero, so the null language is replaced.
        return TtsSynthesizerDefaults.synthesizeWithDefaults(this, text, buf, thresh, null, 8, null);
    }

    /**
     * 设置合成速度
     */
    void setSpeed(int speed);

    void setVolume(int volume);


}
