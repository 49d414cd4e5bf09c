// Stand-in for the map engine's enlarged-crossing picture setting (com.didi.map.outer.EnlargPicSetting, not served):
// the size the engine draws crossing pictures at; the stand-in renderer draws none and only keeps the values.
package com.didi.map.outer;

public class EnlargPicSetting {
    public static float whRatio;
    public static int width;
    public static int height;
}
