// Stand-in for the SWIG director callback of the native TTS library (llab_tts_sdk); subclasses override what they use.
package com.didi.llb_tts_sdk.jni;

public class LLabTTSCallback {

    public void onData(String tag, SWIGTYPE_p_unsigned_char data, int len) {
    }

    public void onLog(String type, String message) {
    }

    public void onOmega(String key, String params) {
    }
}
