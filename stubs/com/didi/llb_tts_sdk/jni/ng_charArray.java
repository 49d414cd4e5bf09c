// Stand-in for the SWIG unsigned char array view of the native TTS library (llab_tts_sdk).
package com.didi.llb_tts_sdk.jni;

public class ng_charArray {

    private final byte[] data;

    private ng_charArray(byte[] data) {
        this.data = data;
    }

    public static ng_charArray frompointer(SWIGTYPE_p_unsigned_char pointer) {
        return new ng_charArray(pointer == null ? new byte[0] : pointer.data);
    }

    public short getitem(int index) {
        return (short) (data[index] & 0xff);
    }
}
