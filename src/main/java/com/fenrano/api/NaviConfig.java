package com.fenrano.api;

/** Engine settings: whether traffic light pictures come from the new (v2) resource. */
public class NaviConfig {
    public static boolean useTrafficLightV2 = false;
}
