package com.fenrano.api.nav.enums;

/**
 * Reordering the constants changes their ordinal() values.
 */
public enum GpsType {
    //强gps
    STRONG,
    //MIFI
    BEIDOU,
    //TUNNEL
    TUNNEL_100,
    //弱gps
    VDR,
    //NETWORK
    WEAK;
}
