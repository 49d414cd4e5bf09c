package com.didi.vdr.omegautils;

import java.util.Random;

/**
 * Sampling of the analytics events: a rate in per mille or per cent decides whether this event
 * is sent.
 */
public class OmegaUtils {

    private static final Random RANDOM = new Random();

    public static boolean isSampledByPermil(int permil) {
        return RANDOM.nextInt(1000) < permil;
    }

    public static boolean isSampledByPercent(int percent) {
        return RANDOM.nextInt(100) < percent;
    }
}
