package com.didi.nav.sdk.common.data;

/**
 * How far the car has come towards the next turn while the big view shows (0 to 1), and the
 * callback that set it, for the log.
 */
public class BigViewProgressData {
    public float progress;
    public String source;
}
