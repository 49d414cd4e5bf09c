// Stand-in for the map engine's network-type constants (SWIG class, not in the tree).
package com.didi.hawaii.mapsdkv2.jni;

/**
 * Six network types as fixed instances compared by identity; toString gives each one's name.
 */
public final class DMapNetworkType {
    public static final DMapNetworkType DMapNetworkType_Unknown = new DMapNetworkType("DMapNetworkType_Unknown");
    public static final DMapNetworkType DMapNetworkType_2G = new DMapNetworkType("DMapNetworkType_2G");
    public static final DMapNetworkType DMapNetworkType_3G = new DMapNetworkType("DMapNetworkType_3G");
    public static final DMapNetworkType DMapNetworkType_4G = new DMapNetworkType("DMapNetworkType_4G");
    public static final DMapNetworkType DMapNetworkType_5G = new DMapNetworkType("DMapNetworkType_5G");
    public static final DMapNetworkType DMapNetworkType_Wifi = new DMapNetworkType("DMapNetworkType_Wifi");

    private final String name;

    private DMapNetworkType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
