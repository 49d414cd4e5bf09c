// Stand-in for the native TTS synthesiser (libllab_tts_sdk, a device-side engine that can't be had): init checks
// that the four model files exist; play turns the UTF-8 text into 16-bit mono PCM whose length follows the text
// (a short tone per character, silence for spaces and punctuation, scaled by speed and volume) and hands it to the
// callback between the SDK's start and end markers, on the calling thread.
package com.didi.llb_tts_sdk.jni;

import com.fenrano.api.SdkConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class LLabTTSApi {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHAR_MS = 60;
    private static final int CHUNK_BYTES = 3200;

    private LLabTTSCallback callback;
    private boolean initialized;
    private int speed = 110;
    private int volume = 150;

    public String getVersion() {
        return "stand-in 1.0";
    }

    public int init(String frontModel, String backModel, String config, String vocoder) {
        for (String path : new String[]{frontModel, backModel, config, vocoder}) {
            if (path == null || !new File(path).isFile()) {
                initialized = false;
                return 4;
            }
        }
        initialized = true;
        return 0;
    }

    public void setCallback(LLabTTSCallback callback) {
        this.callback = callback;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int play(String tag, byte[] text, int length) {
        if (!initialized) {
            return 2;
        }
        if (text == null || length <= 0 || length > text.length) {
            return 4;
        }
        emit(tag, SdkConfig.startMarker);
        byte[] pcm = synthesizePcm(new String(text, 0, length, StandardCharsets.UTF_8), speed, volume);
        for (int off = 0; off < pcm.length; off += CHUNK_BYTES) {
            byte[] chunk = new byte[Math.min(CHUNK_BYTES, pcm.length - off)];
            System.arraycopy(pcm, off, chunk, 0, chunk.length);
            emit(tag, chunk);
        }
        emit(tag, SdkConfig.endMarker);
        return 0;
    }

    /**
     * 16-bit little-endian mono PCM at 16 kHz: 60 ms per character at speed 110, a 440 Hz tone for
     * letters and digits and silence for the rest, louder with volume.
     */
    public static byte[] synthesizePcm(String content, int speed, int volume) {
        int samplesPerChar = SAMPLE_RATE * CHAR_MS * 110 / Math.max(speed, 1) / 1000;
        double amplitude = Math.min(volume, 300) / 300.0 * 8000;
        byte[] pcm = new byte[content.codePointCount(0, content.length()) * samplesPerChar * 2];
        int sample = 0;
        for (int i = 0; i < content.length(); i = content.offsetByCodePoints(i, 1)) {
            boolean voiced = Character.isLetterOrDigit(content.codePointAt(i));
            for (int n = 0; n < samplesPerChar; n++, sample++) {
                short value = voiced ? (short) (amplitude * Math.sin(2 * Math.PI * 440 * n / SAMPLE_RATE)) : 0;
                pcm[2 * sample] = (byte) value;
                pcm[2 * sample + 1] = (byte) (value >> 8);
            }
        }
        return pcm;
    }

    private void emit(String tag, byte[] data) {
        if (callback != null) {
            callback.onData(tag, new SWIGTYPE_p_unsigned_char(data), data.length);
        }
    }
}
