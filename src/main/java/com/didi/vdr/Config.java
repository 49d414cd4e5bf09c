package com.didi.vdr;

/**
 * Build settings of the VDR engine.
 */
public class Config {
    /**
     * Whether the fused engine runs its reduced (minimal) system.
     */
    public static boolean isNeedUseEskfMinSystem = false;
}
