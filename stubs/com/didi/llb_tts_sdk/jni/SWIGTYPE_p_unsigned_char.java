// Stand-in for the SWIG pointer type of the native TTS library (llab_tts_sdk): here a plain byte buffer.
package com.didi.llb_tts_sdk.jni;

public class SWIGTYPE_p_unsigned_char {

    final byte[] data;

    SWIGTYPE_p_unsigned_char(byte[] data) {
        this.data = data;
    }
}
