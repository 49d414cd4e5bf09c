package com.fenrano.api;

/**
 * The night flag is read on every BlockRoadBitmapOpt key build, so toggling it changes the keys of
 * existing opts.
 */
public class MapConfig {
    /**
     * 为 true 时, 资源路径中包含夜间模式标记.
     */
    public static boolean nightModeEnabled = true;
}
