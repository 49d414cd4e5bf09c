/*
 * Playback priority levels, each with an int value. INVALID is -1, and CUSTOM carries a higher
 * value than NAVI.
 */
package com.fenrano.api.nav.tts;

public enum Priority {

    INVALID(-1), NAVI(2), CUSTOM(3);

    private final int mValue;

    Priority(int val) {
        mValue = val;
    }

    public int getValue() {
        return mValue;
    }
}
